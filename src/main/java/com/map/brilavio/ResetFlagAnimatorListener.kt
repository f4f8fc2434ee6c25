/*
 * Sets PageState.pageLiveData to false when an animation ends; the other three animator callbacks
 * do nothing.
 */
package com.map.brilavio

import android.animation.Animator
import app.ui.PageState

class ResetFlagAnimatorListener:Animator.AnimatorListener{
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) { PageState.pageLiveData.value = false }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
