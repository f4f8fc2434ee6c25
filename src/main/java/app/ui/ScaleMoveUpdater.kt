/*
 * Drives two views together during a ValueAnimator run. On each frame it calls
 * AnimUtils.interpolate with each view's start value, then calls ViewPositionUtil.setPosition with
 * that result and the target. When withOffset holds, it does the same for the offset pairs through
 * ViewOffsetUtil.setOffset. The first view is always set before the second on each frame.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class ScaleMoveUpdater(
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
        val scale2 = AnimUtils.interpolate(animator, 1f, firstFrom)

        ViewPositionUtil.setPosition(animator, firstTo, scale2, firstView)


        val scale = AnimUtils.interpolate(animator, 1f, secondFrom)

        ViewPositionUtil.setPosition(animator, secondTo, scale, secondView)

        // Offset pairs are applied only when withOffset is true.
        if (withOffset) {
            val scaleOffset2 = AnimUtils.interpolate(animator, 1f, firstOffsetFrom)

            ViewOffsetUtil.setOffset(animator, firstOffsetTo, scaleOffset2, firstView)


            val scaleOffset = AnimUtils.interpolate(animator, 1f, secondOffsetFrom)

            ViewOffsetUtil.setOffset(animator, secondOffsetTo, scaleOffset, secondView)
        }
    }

}
