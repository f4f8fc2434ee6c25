/*
 * Animator listener that sets the shared page live data to false only when an animation ends;
 * start, repeat and cancel do nothing.
 */
package app.ui

import android.animation.Animator

class FlagResetAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        PageState.pageLiveData.value = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
