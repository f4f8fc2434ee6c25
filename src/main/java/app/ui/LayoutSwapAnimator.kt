/*
 * Runs a one-shot 300 ms decelerating animation on two views after the next layout of the view it
 * is attached to. Once layout has happened, the current x and y of both views are captured. An
 * animator from 0 to 1 then drives SwapUpdateListener, which moves the x positions through
 * AnimUtils.interpolate and ViewPositionUtil.setX using the captured start values and the extra
 * offsets. When the animation ends, SwapEndListener puts both views back at the captured x and y.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class LayoutSwapAnimator(
    private val view1: View,
    private val view2: View,
    private val view1ExtraX: Float,
    private val view2ExtraX: Float,
    simultaneous: Boolean,
    private val view1ExtraY: Float,
    private val view2ExtraY: Float
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)   // remove this listener so it only runs once
        // These are read here, after layout, so the start values are the views' new positions.
        val initialX1 = view1.x
        val initialX2 = view2.x
        val initialY1 = view1.y
        val initialY2 = view2.y
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        // the vertical movement is always left off here
        animator.addUpdateListener(
            SwapUpdateListener(view1, view1ExtraX, initialX1, view2, view2ExtraX, initialX2, false, view1ExtraY, initialY1, view2ExtraY, initialY2)
        )
        animator.addListener(SwapEndListener(view1, initialX1, view2, initialX2, initialY1, initialY2))
        animator.start()
    }
}

/**
 * End-only listener: at onAnimationEnd both views snap back to the x and y captured before the
 * start, so the animation leaves no lasting offset. Start, cancel and repeat are ignored.
 */
private class SwapEndListener(
    private val view1: View,
    private val initialX1: Float,
    private val view2: View,
    private val initialX2: Float,
    private val initialY1: Float,
    private val initialY2: Float
) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}
    override fun onAnimationEnd(animation: android.animation.Animator) {
        view1.x = initialX1
        view2.x = initialX2
        view1.y = initialY1
        view2.y = initialY2
    }
    override fun onAnimationCancel(animation: android.animation.Animator) {}
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}

private class SwapUpdateListener(
    private val view1: View,
    private val endX: Float,
    private val startX: Float,
    private val view2: View,
    private val endX2: Float,
    private val startX2: Float,
    private val simultaneous: Boolean,
    private val endY: Float,
    private val startY: Float,
    private val endY2: Float,
    private val startY2: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val interp1X = AnimUtils.interpolate(animator, 1f, endX)
        ViewPositionUtil.setX(animator, startX, interp1X, view1)
        val interp2X = AnimUtils.interpolate(animator, 1f, endX2)
        ViewPositionUtil.setX(animator, startX2, interp2X, view2)
        // Y moves only when simultaneous is true, and in that case the extra Y offsets fill the
        // end slots.
        if (simultaneous) {
            val interp1Y = AnimUtils.interpolate(animator, 1f, endY)
            ViewOffsetUtil.setY(animator, startY, interp1Y, view1)
            val interp2Y = AnimUtils.interpolate(animator, 1f, endY2)
            ViewOffsetUtil.setY(animator, startY2, interp2Y, view2)
        }
    }
}
