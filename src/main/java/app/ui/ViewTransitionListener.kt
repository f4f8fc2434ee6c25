package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Runs once, on the next layout: moves both views from an offset back to their post-layout
 * positions.
 */
class ViewTransitionListener(
    private val view1Animated: View,
    private val view2Animated: View,
    private val x1d: Float, private val x2d: Float,
    private val animateY: Boolean,
    private val y1d: Float, private val y2d: Float
) : View.OnLayoutChangeListener {

    class ViewTransitionUpdater(
        private val view1Animated: View,
        private val x1d: Float,
        private val startPos1 : Float,
        private val view2Animated: View,
        private val x2d: Float,
        private val startPos2: Float,
        private val animateY: Boolean,
        private val y1d: Float,
        private val startPos3: Float,
        private val y2d: Float,
        private val startPos4: Float
    ) :ValueAnimator.AnimatorUpdateListener{


        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The view moves from startPos - d to startPos. For example, x1d = 100 and start 50 go
            // from -50 at value 0 to 50 at value 1.
            val setPos1 = x1d * (1 - animation.animatedValue as Float)
            val setPos2 = x2d * (1 - animation.animatedValue as Float)
            val setPos3 = y1d * (1 - animation.animatedValue as Float)
            val setPos4 = y2d * (1 - animation.animatedValue as Float)
            view1Animated.x = startPos1 - setPos1

            view2Animated.x = startPos2 - setPos2
            // Y offsets are applied only when animateY is set.
            if (animateY) {
                view1Animated.y = startPos3 - setPos3
                view2Animated.y = startPos4 - setPos4
            }
        }

    }

    class ViewTransitionEndListener(
        private val view1Animated: View,
        private val startPos1: Float,
        private val view2Animated: View,
        private val startPos2: Float,
        private val startPos3: Float,
        private val startPos44: Float
    ) : Animator.AnimatorListener
    {
        override fun onAnimationStart(animation: Animator) {

        }

        // Snaps both views to their recorded positions, including y even when animateY was false.
        override fun onAnimationEnd(animation: Animator) {
            view1Animated.x = startPos1
            view2Animated.x = startPos2
            view1Animated.y = startPos3
            view2Animated.y = startPos44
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
        // Removing itself first stops later layouts from starting another animation.
        v.removeOnLayoutChangeListener(this)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        // Read after layout, so these are the final targets of the animation.
        val startx1 = view1Animated.x
        val startx2 =  view2Animated.x
        val starty1 = view1Animated.y
        val starty2 = view2Animated.y

        animator.interpolator = DecelerateInterpolator()
        val updater = ViewTransitionUpdater(view1Animated, x1d, startx1, view2Animated, x2d,
            startx2, animateY, y1d, starty1, y2d, starty2)
        animator.addUpdateListener(updater)
        val endListener = ViewTransitionEndListener(view1Animated, startx1, view2Animated,
            startx2, starty1, starty2)
        animator.addListener(endListener)
        animator.start()

    }

}
