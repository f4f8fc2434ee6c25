/*
 * Animator listener whose one effect is to set PageState.pageLiveData to false when an animation
 * ends.
 */
package app.ui

import android.animation.Animator

class FlagResetListener : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        PageState.pageLiveData.value = false
    }

    /**
     * Cancel, repeat and start do nothing; Android still calls onAnimationEnd after a cancel, so
     * the flag is cleared then as well.
     */
    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit

}
