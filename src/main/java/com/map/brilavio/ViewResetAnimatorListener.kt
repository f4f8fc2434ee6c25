/*
 * When the animation ends, puts the held view's vertical translation back to zero; the start,
 * cancel and repeat callbacks do nothing.
 */
package com.map.brilavio

import android.animation.Animator
import android.view.View

class ViewResetAnimatorListener(private val view:View): Animator.AnimatorListener{
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        view.translationY = 0f
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
