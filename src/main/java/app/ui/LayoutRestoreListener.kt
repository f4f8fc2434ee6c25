/*
 * Runs when an animation ends: it sets PageState.pageLiveData to false and puts the icon and
 * feature views exactly at the stored x and y values. The views therefore end on their targets
 * whatever the last frame left. Its other callbacks do nothing.
 */
package app.ui

import android.animation.Animator
import android.view.View

class LayoutRestoreListener(
    private val iconView: View,
    private val iconX: Float,
    private val featureView: View,
    private val featureX: Float,
    private val iconY: Float,
    private val featureY: Float
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        PageState.pageLiveData.value = false

        iconView.x = iconX

        featureView.x = featureX


        iconView.y = iconY

        featureView.y = featureY
    }

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit

}
