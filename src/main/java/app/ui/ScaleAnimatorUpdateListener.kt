/*
 * Drives a pie chart's selection shift from a running animation, scaling each animated value and
 * redrawing the chart chosen by index.
 */
package app.ui

import android.animation.ValueAnimator
import com.github.mikephil.charting.data.PieDataSet

class ScaleAnimatorUpdateListener(private val pointData: PieDataSet, private val scale: Float, private val holder: MoleculeTableHolder, private val index: Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(updatedAnimation: ValueAnimator) {
            // Index 0 redraws topCompChart and any other index redraws bottomCompChart.
            if (index != 0) {
                // animatedValue must be a Float or the cast throws. For example, 0.5 with scale 20
                // sets a shift of 10.
                pointData.setSelectionShift((updatedAnimation.animatedValue as Float) * scale)
                holder.binding.bottomCompChart.invalidate()
            }
            else {
                pointData.setSelectionShift((updatedAnimation.animatedValue as Float) * scale)
                holder.binding.topCompChart.invalidate()
            }
        }
    }
