/*
 * Animates two views from positions recorded before a layout change to the positions that layout
 * gives them. The outer listener fires once, on the next layout change of the view it is attached
 * to. It reads the views' new coordinates as targets and runs a 300 ms decelerating animator from
 * 0 to 1. PositionUpdateListener blends start and target X on each frame. PositionEndListener
 * places both views exactly at their targets and turns touch back on for the chart in the holder.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.github.mikephil.charting.charts.PieChart

internal class LayoutChangeAnimator(
    private val first: View,
    private val second: View,
    private val firstStartX: Float,
    private val secondStartX: Float,
    flag: Boolean,
    private val firstStartY: Float,
    private val secondStartY: Float,
    private val chartHolder: CompositionViewHolder,
) : View.OnLayoutChangeListener {
    class PositionUpdateListener internal constructor(
        private val first: View,
        private val firstStartX: Float,
        private val firstX: Float,
        private val second: View,
        private val secondStartX: Float,
        private val secondX: Float,
        private val animateY: Boolean,
        private val firstStartY: Float,
        private val firstY: Float,
        private val secondStartY: Float,
        private val secondY: Float,
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * This is a linear blend by the interpolated fraction: a start of 0, a target of 200 and a
         * fraction of 0.25 give 0.75*0 + 0.25*200 = 50.
         */
        public override fun onAnimationUpdate(animation: ValueAnimator) {
            // Move elements whose new positions are determined by layout passes
            this.first.x = (1 - animation.animatedFraction) * this.firstStartX + animation.animatedFraction * this.firstX
            this.second.x = (1 - animation.animatedFraction) * this.secondStartX + animation.animatedFraction * this.secondX
            // The only construction shown passes false, so during the movement Y stays at its
            // post-layout value.
            if (this.animateY) {
                this.first.y = (1 - animation.animatedFraction) * this.firstStartY + animation.animatedFraction * this.firstY
                this.second.y = (1 - animation.animatedFraction) * this.secondStartY + animation.animatedFraction * this.secondY
            }
        }
    }

    class PositionEndListener internal constructor(
        private val first: View,
        private val firstX: Float,
        private val second: View,
        private val secondX: Float,
        private val firstY: Float,
        private val secondY: Float,
        private val chartHolder: CompositionViewHolder,
    ) : Animator.AnimatorListener {
        public override fun onAnimationStart(animation: Animator) {
        }

        public override fun onAnimationRepeat(animation: Animator) {
        }

        public override fun onAnimationCancel(animation: Animator) {
        }

        /**
         * This also runs after a cancel, so the views snap to their targets either way. Y is
         * written here even though it is not animated.
         */
        public override fun onAnimationEnd(animation: Animator) {
            // Re-enable touch events
            this.chartHolder.binding.topCompChart.isTouchEnabled = true
            // Reset the positions of the elements
            this.first.x = this.firstX
            this.second.x = this.secondX
            this.first.y = this.firstY
            this.second.y = this.secondY
        }
    }

    public override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The listener is removed first so it acts on just one layout change; otherwise later
        // layouts would restart the movement from stale start values.
        view.removeOnLayoutChangeListener(this)
        // Read the target positions of elements
        val firstX = this.first.x
        val secondX = this.second.x
        val firstY = this.first.y
        val secondY = this.second.y // Animate the movement of the elements
        // Animating from 0 to 1 lets the update listener use the fraction directly as a blend
        // weight for every coordinate.
        val movementAnimator = ValueAnimator.ofFloat(0f, 1f)
        movementAnimator.duration = 300L
        movementAnimator.interpolator = DecelerateInterpolator()
        movementAnimator.addUpdateListener(
            PositionUpdateListener(
                this.first,
                this.firstStartX,
                firstX,
                this.second,
                this.secondStartX,
                secondX,
                false,
                this.firstStartY,
                firstY,
                this.secondStartY,
                secondY,
            ),
        )
        movementAnimator.addListener(
            PositionEndListener(
                this.first,
                firstX,
                this.second,
                secondX,
                firstY,
                secondY,
                this.chartHolder,
            ),
        )
        movementAnimator.start()
    }
}
