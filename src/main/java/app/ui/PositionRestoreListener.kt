/*
 * When an animation ends, sets PageState.pageLiveData to false and places both views exactly at
 * the stored x and y values. Cancel, repeat and start do nothing.
 */
package app.ui

import android.animation.Animator
import android.view.View

class PositionRestoreListener(
    private val firstView: View,
    private val firstX: Float,
    private val secondView: View,
    private val secondX: Float,
    private val firstY: Float,
    private val secondY: Float
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        PageState.pageLiveData.value = false

        firstView.x = firstX

        secondView.x = secondX


        firstView.y = firstY

        secondView.y = secondY
    }

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit

}
