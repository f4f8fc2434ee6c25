/*
 * Sets PageState.pageLiveData to false when an animation ends. Start and repeat are ignored, and
 * cancel does nothing itself, but a cancelled animator still reports its end, so the reset happens
 * then too.
 */
package app.ui

import android.animation.Animator

class AnimatorEndResetListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        PageState.pageLiveData.value = false
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
