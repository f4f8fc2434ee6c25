/*
 * Re-runs the shared arrow update whenever the observed view is laid out again, using the two
 * arrows, layout manager and list fixed at construction.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ArrowVisibilityListener(
    private val topArrow: View,
    private val manager: LinearLayoutManager,
    private val bottomArrow: View,
    private val recycler: RecyclerView,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // The new and old coordinates are ignored, so every layout callback triggers the full
        // update.
        ActivityUtils.updateArrows(topArrow, manager, bottomArrow, recycler)
    }
}
