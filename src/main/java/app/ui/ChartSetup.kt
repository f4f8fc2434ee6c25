package app.ui

import android.animation.ObjectAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/** Puts one composition on a page's two pie charts (the compact top one and the full bottom one). */
object ChartSetup {

    /** One-time styling of both charts. */
    fun style(top: PieChart, bottom: PieChart) {
        for (chart in listOf(top, bottom)) {
            chart.description.isEnabled = false
            chart.legend.isEnabled = false
            chart.setDrawEntryLabels(false)
        }
        // Posted to the chart's message queue, so it runs on the UI thread after style returns.
        top.post(ChartSetupRunnable(top, top, bottom))
    }

    /**
     * Sets the entries on both charts and returns their shared data set. beforeChange runs when
     * the charts animate to the new data, afterChange when they don't.
     */
    fun bind(
        top: PieChart, bottom: PieChart, entries: List<PieEntry>, colors: List<Int>, animate: Boolean,
        beforeChange: () -> Unit, afterChange: () -> Unit
    ): PieDataSet {
        val set = PieDataSet(entries, "")
        set.setColors(colors)
        set.setDrawValues(false)
        // Selected slices move 8 dp out from the centre.
        set.selectionShift = 8f
        // Highlights are cleared before the data changes, without calling the selection listener,
        // so no old slice stays selected.
        top.highlightValue(null, false)
        bottom.highlightValue(null, false)
        if (animate) { // the top chart fades out; at its end both charts change and it fades in
            ObjectAnimator.ofFloat(top, "alpha", top.alpha, 0f).apply {
                duration = 280L
                // PieData is built now, but the charts receive it only in the listener when the
                // fade ends.
                addListener(PieChartAnimatorListener(beforeChange, top, PieData(set), bottom, 280L))
                start()
            }
        } else {
            // Each chart gets its own PieData over the same set, so both share entries and
            // colours.
            top.data = PieData(set)
            bottom.data = PieData(set)
            afterChange()
        }
        // In the animated path this redraws the old data; the new data arrives when the fade ends.
        top.invalidate()
        bottom.invalidate()
        return set
    }
}
