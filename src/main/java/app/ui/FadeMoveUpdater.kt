/*
 * Moves two views together while a ValueAnimator runs. On each frame it gets a value from
 * AnimUtils.interpolate for each view's start coordinate. It then passes that value and the view's
 * target to ViewPositionUtil.setPosition. When withOffset is set, it repeats the same two steps
 * with the offset start and end values through ViewOffsetUtil.setOffset.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class FadeMoveUpdater(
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

        // When withOffset is false the four offset values are never read, so only the position
        // pair is animated.
        if (withOffset) {
            val moveFirstOffset = AnimUtils.interpolate(animator, 1f, firstOffsetFrom)

            ViewOffsetUtil.setOffset(animator, firstOffsetTo, moveFirstOffset, firstView)


            val moveSecondOffset = AnimUtils.interpolate(animator, 1f, secondOffsetFrom)

            ViewOffsetUtil.setOffset(animator, secondOffsetTo, moveSecondOffset, secondView)
        }
    }
}
