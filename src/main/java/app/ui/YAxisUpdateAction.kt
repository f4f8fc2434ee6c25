/*
 * Resets the chart to feature 0 and rescales its Y axis from zero to getMax2(), with one label per
 * point, capped at 25 and at least 2; for example, 30 points give 25 labels and 1 point gives 2.
 */
package app.ui

internal class YAxisUpdateAction(private val owner: AnimationController, private val points: List<Pair<String, Float>>) : () -> Unit {
    override fun invoke() {
        owner.selectFeature(0, false); val yaxis = owner.binding.chart.getYAxis(); var count=points.size; if (count > 25) { count = 25; }
        yaxis.setLabelCount(if (count<2) 2 else count, true)
        val max = owner.getMax2()
        yaxis.axisMaximum = max
        yaxis.axisMinimum = 0f
        owner.binding.chart.invalidate()
    }
}
