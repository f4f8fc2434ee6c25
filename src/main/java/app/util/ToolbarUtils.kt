/*
 * Returns the Toolbar's first direct TextView child whose text equals text, or null; nested views
 * are not searched.
 */
package app.util

import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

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
