/*
 * On each animation frame, sets the pie data set's selection shift to the animated Float value
 * times scale, then redraws one chart of the owning holder. Frequency 0 targets the top chart, and
 * any other value the bottom chart.
 */
package app.ui

import android.animation.ValueAnimator

import com.github.mikephil.charting.charts.PieChart

class PieAnimationUpdateListener(
    val pData: com.github.mikephil.charting.data.PieDataSet,
    val scale: Float,
    val owner: CompositionViewHolder,
    val frequency: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (frequency) {
            0 -> {
                val f = (animation.animatedValue as Float)
                pData.setSelectionShift(f * scale)
                owner.binding.topCompChart.invalidate()
            }
            else -> {
                val f = animation.animatedValue as Float
                pData.setSelectionShift(f * scale)
                owner.binding.bottomCompChart.invalidate()
            }
        }
    }
}
