/*
 * Starting the animation posts a CountdownSpanRunnable on the main looper. It gets the edit text's
 * content, a shared counter starting at 255, the same handler and 8L. The end, cancel and repeat
 * callbacks do nothing.
 */
package app.ui

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import com.map.brilavio.MainActivity
import kotlin.jvm.internal.Ref

internal class ActivityAnimatorListener(
    private val activity: MainActivity,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Throws NullPointerException if the edit text has no text.
        val editable = activity.binding.editText.text!!
        val refColor = Ref.IntRef().apply { element = 255 }
        val handler = Handler(Looper.getMainLooper())
        handler.post(
            CountdownSpanRunnable(refColor, handler, 8L, editable, activity)
        )
    }
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
