/*
 * When run, fades the pie chart in from alpha 0 to 1 on a decelerating curve while the chart's
 * animator eases its segments in along Y, both lasting 280 milliseconds so they start and end
 * together.
 */
package app.ui

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart

class ChartFadeRunnable(
    private val pie: PieChart,
    duration: Long
) : Runnable {

    override fun run() {
        // Prepare fade animator
        val fadeIn = ObjectAnimator.ofFloat(pie, "alpha", 0f, 1f).apply {
            setDuration(280)
            interpolator = DecelerateInterpolator()
        }

        // Start fade animation
        fadeIn.start()
        fadeIn.addListener(AnimatorEndResetListener())

        // Animate vertical axis of pie segments.
        pie.animator.animateY(280, Easing.EaseInOutQuad)
    }
}
