package app.layout

import android.view.View

/** Runs callbacks after each layout of a page root; reset() drops them. */
class LayoutHelper(private val root: View) : View.OnLayoutChangeListener {
    private val callbacks = mutableListOf<() -> Unit>()
    var layoutDone = false

    init {
        root.addOnLayoutChangeListener(this)
    }

    fun reset() = callbacks.clear()

    fun onLayout(callback: () -> Unit) {
        callbacks.add(callback)
        if (root.isLaidOut) callback()
    }

    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        layoutDone = true
        if (r - l != or - ol || b - t != ob - ot) callbacks.toList().forEach { it() }
    }
}
