package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.animation.Easing
import com.google.android.material.snackbar.Snackbar
import kotlin.math.hypot

/** The holder bound at this page position, or null while the page is not bound. */
fun ViewPager2.viewHolderAt(position: Int): RecyclerView.ViewHolder? =
    (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)

/**
 * Same lookup as viewHolderAt: null while that page is not bound.
 */
fun findPageHolder(pager: ViewPager2, position: Int): RecyclerView.ViewHolder? = pager.viewHolderAt(position)

/** A page's scroll arrow: shown or hidden, faded when animated; a hidden arrow takes no taps unless isEnabled. */
fun View.setArrowShown(isShown: Boolean = true, isAnimate: Boolean = false, isEnabled: Boolean = isShown) {
    val alpha = if (isShown) 1f else 0f
    // Only alpha changes, so a hidden arrow still takes its space in the layout. The fade takes
    // 200 ms.
    if (isAnimate) animate().alpha(alpha).setDuration(200).start() else this.alpha = alpha
    this.isEnabled = isEnabled
}

/** The radius of a circle from a corner of the view that covers all of it. */
fun View.diagonalRadius(): Float = hypot(width.toFloat(), height.toFloat())

/** A tour hint under the input, on the intro colour. */
fun showIntroText(text: String, view: View, color: Int) =
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).setBackgroundTint(color).show()

/** Draws a pie chart in again over the duration. */
fun startChartAnimation(animator: ChartAnimator, duration: Int, easing: Easing.EasingFunction, chart: View) =
    animator.animateY(duration, easing)

/** Redraws the rows the selection moved between. */
fun RecyclerView.applySelection(selection: SelectPair) {
    // With no adapter yet, there is nothing to redraw.
    val adapter = adapter ?: return
    // -1 and positions past the end (rows since removed) are skipped, so notifyItemChanged never
    // gets an out-of-range index.
    if (selection.previous in 0 until adapter.itemCount) adapter.notifyItemChanged(selection.previous)
    if (selection.current in 0 until adapter.itemCount) adapter.notifyItemChanged(selection.current)
}
