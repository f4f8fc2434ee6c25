/*
 * Removes a view's background once its animation ends. Cancel, repeat and start do nothing, and a
 * null view throws when the animation ends.
 */
package app.ui

import android.animation.Animator
import android.view.View

internal class ClearBackgroundListener(private val view: View?) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        view!!.setBackground(null)
    }

    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
