/*
 * Acts only when the observed animator repeats. It checks for pending input on each repeat; if
 * there is input, it restarts the set, writes the input into the edit text and colours all of it
 * with the typing colour. It then recolours characters from the first visible one onward through
 * delayed SpanHighlighter posts, or leaves that to a LayoutSpanListener when the field is not laid
 * out yet. Finally it stops further repeats.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.view.ViewCompat
import com.map.michael.chemistry.R
import com.map.brilavio.MainActivity

class TypingAnimationListener(private val activity: MainActivity, private val set: AnimatorSet, private val animator: ObjectAnimator) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {
        // While currentInput is empty nothing changes, and repeatCount is left as it is, so each
        // later repeat checks again.
        if (activity.currentInput != "") {
            set.start()
            val input = activity.currentInput
            activity.setInput(input, false)
            activity.binding.editText.setSelection(activity.binding.editText.text!!.length)
            activity.binding.editText.text?.setSpan(ForegroundColorSpan(AppSettings.getInstance(activity).typingColor), 0, input.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (ViewCompat.isLaidOut(activity.binding.editText) && !activity.binding.editText.isLayoutRequested) {
                // Get the First Visible Character Index
                var first = activity.binding.editText.getOffsetForPosition(0f, 0f) - 1
                if (first < 0) first = 0
                activity.binding.editText.text!!.setSpan(ForegroundColorSpan(AppSettings.getInstance(activity).textColor), 0, first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                var j = 0
                var i = first
                while (i < input.length) {
                    // Each character's highlight is delayed 250 ms plus j steps of 2 ms on tablets
                    // or 6 ms otherwise. For example, the third posted character on a phone fires
                    // at 262 ms.
                    Handler(Looper.getMainLooper()).postDelayed(
                        SpanHighlighter(
                            activity,
                            i
                        ), // executed later after delay
                        250L + j++ * (if (activity.resources.getBoolean(R.bool.tablet)) 2 else 6)
                    ) // delay between each span creation
                    i++
                }
            } else {
                // Offsets are unreliable before layout, so colouring is handed to a listener that
                // runs on the next layout change.
                activity.binding.editText.addOnLayoutChangeListener(
                    LayoutSpanListener(
                        activity,
                        input
                    )
                )
            }
            // With repeatCount at 0, the animator ends after the current cycle.
            animator.repeatCount = 0
        }
    }
}
