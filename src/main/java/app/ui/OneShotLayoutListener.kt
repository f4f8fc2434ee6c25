package app.ui

import android.view.View
import layout.LayoutHelper

/**
 * On the first layout change, stops listening, marks [target] as laid out
 * and runs [callback].
 */
internal class OneShotLayoutListener(
    private val target: LayoutHelper,
    private val callback: () -> Unit,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        // Removed before the callback, so a relayout it causes cannot re-fire this listener.
        v.removeOnLayoutChangeListener(this)
        // Set before callback, so callback already sees layoutDone true.
        target.layoutDone = true
        callback()
    }
}
