/*
 * When the animation ends, sets the held view's rotation to the stored angle, replacing whatever
 * value was last applied; the other callbacks are empty.
 */
package com.map.brilavio

import android.animation.Animator
import android.view.View

class RotateEndAnimatorListener(private val view:View, private val rotation:Float): Animator.AnimatorListener{
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        view.rotation = rotation
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
