/*
 * Sets two pie charts' hole radius and extra offsets, picking larger values when the tablet
 * boolean resource is true, then redraws both charts.
 */
package app.ui

import android.view.View
import com.github.mikephil.charting.charts.PieChart
import com.map.michael.chemistry.R

class ChartSetupRunnable(view: View, private val pieChart: PieChart, private val secondChart: PieChart) : Runnable {
    override fun run() {
        pieChart.holeRadius = if (pieChart.context.resources.getBoolean(R.bool.tablet)) 68f else 64f
        pieChart.transparentCircleRadius = 0f
        // Left and right offsets are 32 on tablets and 8 otherwise; bottom is minus the chart's
        // height in dp, e.g. 600 px at density 2 gives -300, and 0 if run before layout.
        pieChart.setExtraOffsets(
            if (pieChart.context.resources.getBoolean(R.bool.tablet)) 32f else 8f, 0f,
            if (!pieChart.context.resources.getBoolean(R.bool.tablet)) 8f else 32f,
            -pieChart.height / pieChart.context.resources.displayMetrics.density
        )
        pieChart.invalidate()
        secondChart.setExtraOffsets(
            0f, 0f,
            if (!pieChart.context.resources.getBoolean(R.bool.tablet)) 4f else 8f, 0f
        )
        secondChart.invalidate()
    }
}
