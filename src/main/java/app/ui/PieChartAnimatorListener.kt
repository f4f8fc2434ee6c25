/*
 * Listens only for the end of an animation. When it ends, the listener runs onEnd, then gives the
 * same PieData to both charts. It then fades the first chart in and replays its vertical growth.
 */
package app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData

// Animated changes in pie charts
class PieChartAnimatorListener(private val onEnd: () -> Unit, private val chart: PieChart, private val data: PieData, private val secondChart: PieChart, dur: Long) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // onEnd runs before either chart receives the new data.
        onEnd()
        chart.data = data
        chart.invalidate()
        secondChart.data = data
        secondChart.invalidate()
        ObjectAnimator.ofFloat(chart, "alpha", 0f, 1f).apply {
            duration = 280L
            interpolator = DecelerateInterpolator()
            start()
        }
        // At 280 ms, the growth matches the fade above, so both finish together.
        chart.animator.animateY(280, Easing.EaseInOutQuad)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
