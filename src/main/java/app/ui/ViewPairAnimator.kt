/*
 * Animates two views horizontally once, after the next layout of the view it is registered on. On
 * its first callback, the listener removes itself and records where layout placed both views. It
 * then runs a 300 ms decelerating animation from 0 to 1, whose updates pass each view's recorded x
 * and its start x to the position helper. When the animation ends, both views are set back exactly
 * to the recorded positions.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ViewPairAnimator(
    private val firstView: View,
    private val secondView: View,
    private val firstStartX: Float,
    private val secondStartX: Float,
    useOffset: Boolean,
    private val firstStartY: Float,
    private val secondStartY: Float,
): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Unregistering first makes this run once; without it, every later layout change would
        // start another animation.
        v.removeOnLayoutChangeListener(this)
        // These are read after layout, so they are the positions onAnimationEnd restores.
        val currentFirstX = firstView.x
        val currentSecondX = secondView.x
        val currentFirstY = firstView.y
        val currentSecondY = secondView.y
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            // Both views are updated from the same animator value on each frame, so they move in
            // step.
            addUpdateListener { anim ->
                ViewPositionUtil.updateX(anim, currentFirstX, AnimUtils.scaled(anim, 1f, firstStartX), firstView)
                ViewPositionUtil.updateX(anim, currentSecondX, AnimUtils.scaled(anim, 1f, secondStartX), secondView)
                // Vertical movement is never animated; the offset flag is not applied.
                if (false) {
                    ViewOffsetUtil.updateY(anim, currentFirstY, AnimUtils.scaled(anim, 1f, firstStartY), firstView)
                    ViewOffsetUtil.updateY(anim, currentSecondY, AnimUtils.scaled(anim, 1f, secondStartY), secondView)
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                // Assigning x and y here leaves both views at their laid-out positions, whatever
                // the last frame wrote.
                override fun onAnimationEnd(animator: Animator) {
                    firstView.x = currentFirstX
                    secondView.x = currentSecondX
                    firstView.y = currentFirstY
                    secondView.y = currentSecondY
                }
            })
            start()
        }

    }
}
