package app.ui

import androidx.lifecycle.Observer

/**
 * Mass page: a table row tap (ClickListener) posts the selection; the slice is highlighted through
 * the chart's own listener, which toggles from the previous selection, so that is restored first.
 */
class SelectionObserver(private val holder: CompositionViewHolder) : Observer<SelectPair> {
    override fun onChanged(value: SelectPair) {
        val target = value.current
        // current is set back before highlighting, so the chart's listener toggles from the old
        // row.
        value.current = value.previous
        val chart = if (PageState.enabled) holder.binding.topCompChart else holder.binding.bottomCompChart
        // With true, the chart's own selection listener is also called; -1 clears the highlight
        // instead.
        if (target > -1) chart.highlightValue(target.toFloat(), 0, true)
        else chart.highlightValue(null, true)
    }
}

