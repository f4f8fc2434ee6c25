package app.ui

import android.view.View

class DelayedDialogTask(
    view: View,
    private val pageAdapter: PageAdapter,
    private val entry: SearchEntry,
    private val result: CompoundHolder
) : Runnable {
    override fun run() {
        // Does nothing when animations are off, so the history entry is never shown in that case.
        if (AnimationController.animationsEnabled) {
            val f = FragmentUtils.findFragment(pageAdapter.viewPager, 3) as? AnimationController
            if (f != null) {
                // The second argument is true unless the user is already on page 3.
                f.show(HistoryItem(entry, result.compound), SearchPage.currentPage != 3)
            }
        }
    }
}
