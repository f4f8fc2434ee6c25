/*
 * Wraps a history item and its view holder as a no-argument callback that, when invoked, passes
 * both to Page4ViewHolder.animateAfter.
 */
package app.ui

class AnimateAfterReference(
    private val historyItem: HistoryItem,
    private val controller: Page4ViewHolder
) : () -> Unit {
    override fun invoke() {
        Page4ViewHolder.animateAfter(historyItem, controller)
    }
}
