/*
 * Used as a one-shot layout listener, it reads where both views sit after layout and runs a 300 ms
 * decelerating animation from 0 to 1. On each frame, ViewTranslateUpdateListener hands the
 * progress to AnimationMath and AnimationTranslationX/Y to place each view between its start and
 * end coordinates. ViewTranslateEndListener then sets the exact end positions.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

// Slides both views from their previous positions to the ones they take after the next layout
class ViewSlideLayoutListener(
    private val viewA: View,
    private val viewB: View,
    private val startXA: Float,
    private val startXB: Float,
    private val animateY: Boolean,
    private val startYA: Float,
    private val startYB: Float,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so each registration animates once; otherwise every later layout would
        // start another slide.
        view.removeOnLayoutChangeListener(this)

        // Read here, after layout has placed the views, and captured as fixed values by both
        // listeners.
        var endXA = viewA.x
        var endXB = viewB.x
        var endYA = viewA.y
        var endYB = viewB.y

        val translateAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            addUpdateListener(
                ViewTranslateUpdateListener(
                    viewA,
                    startXA,
                    endXA,
                    viewB,
                    startXB,
                    endXB,
                    animateY,
                    startYA,
                    endYA,
                    startYB,
                    endYB,
                )
            )
            addListener(ViewTranslateEndListener(viewA, endXA, viewB, endXB, endYA, endYB))
        }
        translateAnim.start()

    }

    class ViewTranslateUpdateListener(
        private val viewA: View,
        private val startXA: Float,
        private val endXA: Float,
        private val viewB: View,
        private val startXB: Float,
        private val endXB: Float,
        private val animateY: Boolean,
        private val startYA: Float,
        private val endYA: Float,
        private val startYB: Float,
        private val endYB: Float,
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Both views always move horizontally; vertical movement is added only when animateY is
         * true.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val fraction = AnimationMath.computeScaledFraction(animation, 1f, startXA)
            AnimationTranslationX.setXFromFraction(animation, endXA, fraction, viewA)
            val fractionB = AnimationMath.computeScaledFraction(animation, 1f, startXB)
            AnimationTranslationX.setXFromFraction(animation, endXB, fractionB, viewB)
            if (animateY) {
                val fractionY = AnimationMath.computeScaledFraction(animation, 1f, startYA)
                AnimationTranslationY.setYFromFraction(animation, endYA, fractionY, viewA)
                val fractionYB = AnimationMath.computeScaledFraction(animation, 1f, startYB.toFloat())
                AnimationTranslationY.setYFromFraction(animation, endYB, fractionYB, viewB)
            }
        }
    }

    class ViewTranslateEndListener(
        private val viewA: View,
        private val endXA: Float,
        private val viewB: View,
        private val endXB: Float,
        private val endYA: Float,
        private val endYB: Float,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {

        }

        /**
         * Android also calls this after a cancel, so the views always finish at their end
         * positions.
         */
        override fun onAnimationEnd(animator: Animator) {
            viewA.x = endXA
            viewB.x = endXB
            // With animateY false, these are still the y values read at layout, so y returns to
            // where layout put it.
            viewA.y = endYA
            viewB.y = endYB
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }
}
