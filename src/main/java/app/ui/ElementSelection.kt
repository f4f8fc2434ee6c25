package app.ui

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Moves the Elements page's row indicator (ElementAdapter rows, full or compact) from the
// previous selected row to the current one.

private fun RecyclerView.indicatorAt(position: Int): View? =
    when (val holder = findViewHolderForAdapterPosition(position)) {
        is ElementAdapter.ElementViewHolder -> holder.binding.indicator
        is ElementAdapter.MiniElementViewHolder -> holder.binding.indicator
        else -> null
    }

/** Fades the previous row's indicator out and the current row's in; rows not shown are rebound. */
fun animateViewHeight(recycler: RecyclerView, sel: SelectPair) {
    val old = recycler.indicatorAt(sel.previous)
    val new = recycler.indicatorAt(sel.current)
    // Positions below 0 stand for no row. A row with no holder on screen is rebound instead of
    // animated.
    if (old == null && sel.previous > -1) recycler.adapter?.notifyItemChanged(sel.previous)
    if (new == null && sel.current > -1) recycler.adapter?.notifyItemChanged(sel.current)
    // 200 ms fade: at fraction 0.25 the old indicator has alpha 0.75 and the new one 0.25.
    val fade = ValueAnimator.ofFloat(0f, 1f).setDuration(200)
    fade.addUpdateListener {
        val fraction = it.animatedValue as Float
        // new is written after old, so when both are the same view it ends fully shown.
        old?.alpha = 1f - fraction
        new?.alpha = fraction
    }
    fade.start()
}

/** Sets the indicators at once, for the table that is not the one tapped. */
fun animateRecyclerHeight(recycler: RecyclerView, sel: SelectPair) {
    // previous is cleared before current is set, so when both are the same row it ends at alpha 1.
    for ((position, alpha) in listOf(sel.previous to 0f, sel.current to 1f)) {
        if (position < 0) continue
        val indicator = recycler.indicatorAt(position)
        if (indicator != null) indicator.alpha = alpha else recycler.adapter?.notifyItemChanged(position)
    }
}

fun RecyclerView.showSelection(sel: SelectPair) = animateViewHeight(this, sel)

fun RecyclerView.syncSelection(sel: SelectPair) = animateRecyclerHeight(this, sel)
