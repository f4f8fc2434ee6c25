/*
 * Waits for the scroll it is attached to to come to rest. It then selects the position in both
 * recyclers and animates the selection to that row's vertical centre. Afterwards it removes
 * itself, so it acts only once.
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionListener(
    private val selection: SelectPair,
    private val position: Int,
    private val usageRecycler: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val symbolRecycler: RecyclerView,
    private val owner: ElementViewHolder
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            selection.current = position
            this.usageRecycler.showSelection(selection)
            // The row must be laid out by the time scrolling stops, or this assertion throws.
            val rowView = layoutManager.findViewByPosition(position)!!
            symbolRecycler.syncSelection(selection)
            val y =
                owner.binding.elmTableRecyclerTop.y

            // Target y is the row's top plus the table's top offset plus half the row height, with
            // integer division. For example, a row at y 40 and height 60 under a top of 100 gives
            // 170.
            owner.animateSelection(position, true, rowView.y + y + rowView.height / 2)
            // Removing the listener here keeps later scrolls from moving the selection back to
            // this position.
            this.usageRecycler.removeOnScrollListener(this)
        }
    }
}
