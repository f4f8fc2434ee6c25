/*
 * Animator listener that acts only when an animation ends, and then may remove the clear button's
 * background.
 */
package app.ui

import android.animation.Animator
import android.widget.EditText
import android.widget.ImageButton

internal class ClearButtonBackgroundListener(
    private val editTextProvider: () -> EditText,
    private val clearButton: ImageButton,
) : Animator.AnimatorListener {
    public override fun onAnimationEnd(animation: Animator) {
        // The edit text is fetched at end time; a selection end of 0, as with empty text, hides
        // the background.
        if (this.editTextProvider() .selectionEnd == 0) {
            // Hide button background
            clearButton.background = null
        }
    }

    public override fun onAnimationCancel(animation: Animator) {
    }

    public override fun onAnimationRepeat(animation: Animator) {
    }

    public override fun onAnimationStart(animation: Animator) {
    }
}
