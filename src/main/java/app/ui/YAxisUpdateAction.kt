package app.ui

internal class YAxisUpdateAction(private val owner: AnimationController, private val points: List<Pair<String, Float>>) : () -> Unit {
    override fun invoke() {
        // count is held to 2..25. With 40 points it becomes 25, and with 0 or 1 points it becomes
        // 2.
        owner.selectFeature(0, false); val yaxis = owner.binding.chart.getYAxis(); var count=points.size; if (count > 25) { count = 25; }
        yaxis.j = if (count<2) 2 else count
        yaxis.l = false
        yaxis.l = true
        val max = owner.getMax2()
        yaxis.p = true
        yaxis.q = max
        yaxis.s = Math.abs(yaxis.q - yaxis.r)
        yaxis.o = true
        yaxis.r = 0f
        yaxis.s = Math.abs(yaxis.q - yaxis.r)
        owner.binding.chart.invalidate()
    }
}
