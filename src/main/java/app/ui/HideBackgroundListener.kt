/*
 * Clears the button's background whenever the animation ends, which Android also reports after a
 * cancel; the other callbacks do nothing.
 */
package app.ui

import android.animation.Animator
import android.widget.ImageButton

class HideBackgroundListener(val button: ImageButton) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        button.background = null
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
