/*
 * Steps a foreground colour span over the whole editable, mixing text and highlight colours by the
 * shared progress counter divided by 100, then sets the plain text colour. Each run re-posts
 * itself 8 ms later until progress is zero or below.
 */
package app.ui

import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan

import com.map.brilavio.MainActivity

import kotlin.jvm.internal.Ref

class CountdownSpanRunnable(
    val progress: Ref.IntRef,
    val humanThread: Handler,
    delayMs: Long,
    val name: Editable,
    val activity: MainActivity
) : Runnable {

    override fun run() {
        if (progress.element > 0) {
            humanThread.postDelayed(this, 8)
            name.setSpan(
                ForegroundColorSpan(
                    AppSettings.forContext(activity).let {
                        it.mixColors(it.textColor, it.highlightColor, progress.element / 100f, false)
                    }
                ), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Starting at 100, runs use ratios 1.0, 0.8, 0.6, 0.4 and 0.2; the sixth run sets the
            // plain colour and does not re-post.
            progress.element -= 20
        } else {
            name.setSpan(
                ForegroundColorSpan(
                    AppSettings.forContext(activity).textColor
                ), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    }
}
