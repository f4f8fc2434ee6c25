/*
 * Moves two views in step during a ValueAnimator run. Each frame, every view's start coordinate is
 * turned into a value by AnimUtils.interpolate. That value and the view's target then go to
 * ViewPositionUtil.setPosition. With withOffset on, the offset start and end pairs take the same
 * route through ViewOffsetUtil.setOffset, first view before second.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class SlideMoveUpdater(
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
        val moveFirst = AnimUtils.interpolate(animator, 1f, firstFrom)

        ViewPositionUtil.setPosition(animator, firstTo, moveFirst, firstView)


        val moveSecond = AnimUtils.interpolate(animator, 1f, secondFrom)

        ViewPositionUtil.setPosition(animator, secondTo, moveSecond, secondView)


        // Without withOffset, the four offset values are ignored and only positions move.
        if (withOffset) {
            val moveFirstOffset = AnimUtils.interpolate(animator, 1f, firstOffsetFrom)

            ViewOffsetUtil.setOffset(animator, firstOffsetTo, moveFirstOffset, firstView)


            val moveSecondOffset = AnimUtils.interpolate(animator, 1f, secondOffsetFrom)

            ViewOffsetUtil.setOffset(animator, secondOffsetTo, moveSecondOffset, secondView)
        }
    }
}
