package app.layout

import android.view.View

/** Runs callbacks after each layout of a page root; reset() drops them, all but those added with keep. */
class LayoutHelper(private val root: View) : View.OnLayoutChangeListener {
    private val callbacks = mutableListOf<() -> Unit>()
    // What a holder sets up once, such as geometry that its later callbacks read: a rebind's reset() keeps it
    private val kept = mutableListOf<() -> Unit>()
    var layoutDone = false

    init {
        root.addOnLayoutChangeListener(this)
    }

    /**
     * retainAll compares lambdas by identity, so only the exact callback objects passed with keep
     * survive.
     */
    fun reset() { callbacks.retainAll(kept) }

    fun onLayout(keep: Boolean = false, callback: () -> Unit) {
        if (keep) kept.add(callback)
        callbacks.add(callback)
        // A callback added after the first layout still runs once right away.
        if (root.isLaidOut) callback()
    }

    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        layoutDone = true
        // Callbacks run only when the size changes, not when the view merely moves. The list is
        // copied first, so a callback that calls onLayout or reset does not disturb this loop.
        if (r - l != or - ol || b - t != ob - ot) callbacks.toList().forEach { it() }
    }
}
