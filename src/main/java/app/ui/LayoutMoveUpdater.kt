/*
 * Moves two views in step during a ValueAnimator run. On every frame, each view's start coordinate
 * goes through AnimUtils.interpolate, and the result goes with the view's target to
 * ViewPositionUtil.setPosition. When withOffset is true, the offset start and end pairs follow the
 * same path through ViewOffsetUtil.setOffset. The first view is always handled before the second.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class LayoutMoveUpdater(
    private val firstView: View,
    private val firstFrom: Float,
    private val firstTo: Float,
    private val secondView: View,
    private val secondFrom: Float,
    private val secondTo: Float,
    private val withOffset: Boolean,
    private val firstOffsetFrom: Float,
    private val firstOffsetTo: Float,
    private val secondOffsetFrom: Float,
    private val secondOffsetTo: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        val moveForward = AnimUtils.interpolate(animator, 1f, firstFrom)

        ViewPositionUtil.setPosition(animator, firstTo, moveForward, firstView)


        val secondMoveForward = AnimUtils.interpolate(animator, 1f, secondFrom)

        ViewPositionUtil.setPosition(animator, secondTo, secondMoveForward, secondView)

        // Offset values are used only when withOffset is true; otherwise they have no effect.
        if (withOffset) {
            val moveForwardOffset = AnimUtils.interpolate(animator, 1f, firstOffsetFrom)

            ViewOffsetUtil.setOffset(animator, firstOffsetTo, moveForwardOffset, firstView)


            val secondMoveForwardOffset = AnimUtils.interpolate(animator, 1f, secondOffsetFrom)

            ViewOffsetUtil.setOffset(animator, secondOffsetTo, secondMoveForwardOffset, secondView)
        }
    }

}
