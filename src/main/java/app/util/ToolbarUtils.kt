package app.util

import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import e4.c_2
import m4.b_2
import n5.a_2

fun a_2.crashlytics(): b_2 {
    val instance = c_2.b()
    // a() is called on the instance before the component lookup; a missing component throws
    // instead of returning null.
    instance.a()
    return instance.d.a(b_2::class.java) ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
}

/**
 * Checks direct children only and returns the first TextView whose text has the same content.
 */
fun Toolbar.findToolbarTextView(text: CharSequence): TextView? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is TextView) {
            if (TextUtils.equals(child.text, text))
                return child
        }
    }
    return null
}
