/*
 * Keeps the top and bottom scroll arrows in step with a scrolling view by passing both arrows, the
 * layout manager and the recycler to FragmentUtils.updateScrollArrows on each scroll change.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Refreshes the scroll arrows whenever the view scrolls.
class ArrowScrollListener(
    private val topArrow: View,
    private val layoutManager: LinearLayoutManager,
    private val bottomArrow: View,
    private val recycler: RecyclerView
) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The scroll offsets are ignored.
        FragmentUtils.updateScrollArrows(topArrow, layoutManager, bottomArrow, recycler)
    }
}
