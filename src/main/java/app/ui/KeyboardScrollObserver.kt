package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Every emission must be a SelectPair, or the cast throws ClassCastException.
 */
class KeyboardScrollObserver(
    val owner: ElementViewHolder,
    val scroller: ElementViewHolder.CenteredSmoothScroller
) : Observer<SelectPair> {
    override fun onChanged(value: SelectPair) {
        val ownerVal = owner
        val scroller = scroller
        value as SelectPair
        // When the keyboard is open, the two recyclers swap roles, and elmTableRecyclerTop becomes
        // the one scrolled to the position.
        val usageRecycler = if (PageState.enabled) ownerVal.binding.elmTableRecyclerTop else ownerVal.binding.elmTableRecycler
        val symbolRecycler = if (PageState.enabled) ownerVal.binding.elmTableRecycler else ownerVal.binding.elmTableRecyclerTop
        // A repeat of the same position, or one arriving mid-animation, is refused and current is put
        // back to previous.
        if (!ownerVal.animating && value.current != value.previous) {
            ownerVal.animating = true
            val lm = usageRecycler.layoutManager as LinearLayoutManager
            // if the current position is off-screen then scroll to it first
            if (value.current > lm.findLastVisibleItemPosition() || value.current < lm.findFirstVisibleItemPosition()) {
                scroller.targetPosition = value.current
                usageRecycler.addOnScrollListener(ScrollToPositionListener(value, scroller.targetPosition, usageRecycler, lm, symbolRecycler, ownerVal))
                lm.startSmoothScroll(scroller)
            }
            else {
                // The !! throws NullPointerException if this returns null.
                val currentView = lm.findViewByPosition(value.current)!!
                animateViewHeight(
                    usageRecycler,
                    value
                )
                animateRecyclerHeight(symbolRecycler, value)
                // The vertical centre of the item, always measured from elmTableRecyclerTop: top 100
                // + item 40 + 60/2 = 170.
                ownerVal.animateSelection(
                    value.current,
                    true,
                    ownerVal.binding.elmTableRecyclerTop.y + currentView.y + currentView.height / 2
                )
            }
        }
        else
            value.current = value.previous
    }
}
