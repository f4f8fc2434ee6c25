/*
 * Animator listener that, when an animation ends, colours all input text with the highlight color
 * from the settings (flags 0x21 are SPAN_EXCLUSIVE_EXCLUSIVE), shows the cursor and clears the
 * activity's busy state.
 */
package app.ui

import android.animation.Animator
import android.text.style.ForegroundColorSpan
import com.map.brilavio.MainActivity

internal class ColorSpanAnimListener(private val activity: MainActivity) : Animator.AnimatorListener {
    public override fun onAnimationEnd(animation: Animator) {
        // Reset input text appearance
        this.activity.binding.inputField.text!!.setSpan(
            ForegroundColorSpan(AppSettings.forContext(this.activity).highlightColor),
            0,
            this.activity.binding.inputField.text!!.length,
            0x21,
        )
        // Android also calls onAnimationEnd after a cancel, so these resets happen either way.
        this.activity.binding.inputField.isCursorVisible = true
        // Clear the busy flag
        this.activity.busyState.value = false
    }

    public override fun onAnimationCancel(animation: Animator) {
    }

    public override fun onAnimationRepeat(animation: Animator) {
    }

    public override fun onAnimationStart(animation: Animator) {
    }
}
