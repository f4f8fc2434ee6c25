package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionListener(
    private val adapter: SelectPair,
    private val position: Int,
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val recyclerView2: RecyclerView,
    private val owner: ElementViewHolder
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Runs only once scrolling stops, then removes itself so the selection is applied one
        // time.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.current = position
            this.recyclerView.showSelection(adapter)
            val castView = layoutManager.findViewByPosition(position)!!
            recyclerView2.syncSelection(adapter)
            val y =
                owner.binding.elmTableRecyclerTop.y

            // Row top 40, height 100, m.y 200 gives 40 + 200 + 50 = 290.
            owner.animateSelection(position, true, castView.y + y + castView.height / 2)
            this.recyclerView.removeOnScrollListener(this)
        }
    }
}
