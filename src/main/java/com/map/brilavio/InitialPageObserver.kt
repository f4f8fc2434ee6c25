/*
 * Waits for the page LiveData to emit false, then removes itself, turns loading on and shows the
 * first entry in PageRegistry.items.
 */
package com.map.brilavio

import androidx.lifecycle.Observer
import app.ui.HistoryItem
import app.ui.PageRegistry
import app.ui.PageState

class InitialPageObserver(private val activity: MainActivity) : Observer<Any> {
    override fun onChanged(status: Any) {
        if (!(status as Boolean)) {
            PageState.pageLiveData.removeObserver(this)
            activity.setLoading(true)
            activity.pageAdapter.showCalc(PageRegistry.items[0])
        }
    }
}
