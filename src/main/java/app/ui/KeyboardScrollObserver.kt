package app.ui

import androidx.lifecycle.r_2
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Every emission must be a SelectPair, or the cast throws ClassCastException.
 */
class KeyboardScrollObserver(
    val owner: ElementViewHolder,
    val scroller: ElementViewHolder.CenteredSmoothScroller
) : r_2 {
    override fun a(value: Any?) {
        val ownerVal = owner
        val scroller = scroller
        value as SelectPair
        // When the keyboard is open, the two recyclers swap roles, and usageRecyclerTop becomes
        // the one scrolled to the position.
        val usageRecycler = if (PageState.kbOpen) ownerVal.binding.usageRecyclerTop else ownerVal.binding.symbolTableRecycler
        val symbolRecycler = if (PageState.kbOpen) ownerVal.binding.symbolTableRecycler else ownerVal.binding.usageRecyclerTop
        // A repeat of the same position, or one arriving mid-animation, is refused and curr is put
        // back to prev.
        if (!ownerVal.animating && value.curr != value.prev) {
            ownerVal.animating = true
            val lm = usageRecycler.layoutManager as LinearLayoutManager
            // if the current position is off-screen then scroll to it first
            if (value.curr > lm.k1() || value.curr < lm.g1()) {
                scroller.a = value.curr
                usageRecycler.addOnScrollListener(ScrollToPositionListener(value, scroller.a, usageRecycler, lm, symbolRecycler, ownerVal))
                lm.W0(scroller)
            }
            else {
                // The !! throws NullPointerException if this returns null.
                val currentView = lm.D(value.curr)!!
                animateViewHeight(
                    usageRecycler,
                    value
                )
                animateRecyclerHeight(symbolRecycler, value)
                // The vertical centre of the item, always measured from usageRecyclerTop: top 100
                // + item 40 + 60/2 = 170.
                ownerVal.animateSelection(
                    value.curr,
                    true,
                    ownerVal.binding.usageRecyclerTop.y + currentView.y + currentView.height / 2
                )
            }
        }
        else
            value.curr = value.prev
    }
}
