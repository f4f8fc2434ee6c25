/*
 * Animates two views into their laid-out positions after the next layout pass. When the watched
 * view lays out, the listener removes itself and captures both views' positions. It then runs a
 * 300 ms decelerating 0-to-1 animator. ViewTransitionUpdater places each view at its start minus
 * its delta times the remaining fraction, so the views start displaced by the deltas and glide
 * home. ViewTransitionEndListener snaps them to the captured positions.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ViewTransitionListener(
    private val view1Animated: View,
    private val view2Animated: View,
    private val x1d: Float, private val x2d: Float,
    private val animateY: Boolean,
    private val y1d: Float, private val y2d: Float
) : View.OnLayoutChangeListener {

    /**
     * Per-frame listener that writes view positions from the animator's current value.
     */
    class ViewTransitionUpdater(
        private val view1Animated: View,
        private val x1d: Float,
        private val startX1 : Float,
        private val view2Animated: View,
        private val x2d: Float,
        private val startX2: Float,
        private val animateY: Boolean,
        private val y1d: Float,
        private val startY1: Float,
        private val y2d: Float,
        private val startY2: Float
    ) :ValueAnimator.AnimatorUpdateListener{


        override fun onAnimationUpdate(animation: ValueAnimator) {
            // Example: x1d = 40, startX1 = 100 and value 0.25 give an offset of 30 and x = 70; at
            // 1 the offset is 0 and x = 100.
            val offsetX1 = x1d * (1 - animation.animatedValue as Float)
            val offsetX2 = x2d * (1 - animation.animatedValue as Float)
            val offsetY1 = y1d * (1 - animation.animatedValue as Float)
            val offsetY2 = y2d * (1 - animation.animatedValue as Float)
            view1Animated.x = startX1 - offsetX1

            view2Animated.x = startX2 - offsetX2
            // Without animateY, y is never written during frames, so the motion is horizontal
            // only.
            if (animateY) {
                view1Animated.y = startY1 - offsetY1
                view2Animated.y = startY2 - offsetY2
            }
        }

    }

    /**
     * Restores the exact captured positions when the animator ends, including after a cancel. It
     * also resets y without animateY, but those are the unchanged values captured before the run.
     */
    class ViewTransitionEndListener(
        private val view1Animated: View,
        private val startX1: Float,
        private val view2Animated: View,
        private val startX2: Float,
        private val startY1: Float,
        private val startY2: Float
    ) : Animator.AnimatorListener
    {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            view1Animated.x = startX1
            view2Animated.x = startX2
            view1Animated.y = startY1
            view2Animated.y = startY2
        }
        override fun onAnimationCancel(animation: Animator) {

        }
        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so that only the first layout change starts an animation.
        v.removeOnLayoutChangeListener(this)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        // Read after layout, so these are the resting positions the views end at.
        val startX1 = view1Animated.x
        val startX2 =  view2Animated.x
        val startY1 = view1Animated.y
        val startY2 = view2Animated.y

        // The views move fast at first and slow as they arrive.
        animator.interpolator = DecelerateInterpolator()
        val updater = ViewTransitionUpdater(view1Animated, x1d, startX1, view2Animated, x2d,
            startX2, animateY, y1d, startY1, y2d, startY2)
        animator.addUpdateListener(updater)
        val endListener = ViewTransitionEndListener(view1Animated, startX1, view2Animated,
            startX2, startY1, startY2)
        animator.addListener(endListener)
        animator.start()

    }

}
