/*
 * Posts a history entry and its PubChem result to the radar holder at pager position 3, but only
 * while animations are enabled.
 */
package app.ui

import android.view.View

class DelayedDialogTask(
    view: View,
    private val pageAdapter: PageAdapter,
    private val entry: Calculation,
    private val result: PubChemPack
) : Runnable {
    override fun run() {
        if (AnimationController.animationsEnabled) {
            val radarHolder = findHolder(pageAdapter.viewPager, 3) as? FeatureRadarViewHolder
            if (radarHolder != null) {
                // The flag is true unless page 3 is showing.
                radarHolder.setData(HistoryItem(entry, result.pubChem), PageState.currentPage != 3)
            }
        }
    }
}
