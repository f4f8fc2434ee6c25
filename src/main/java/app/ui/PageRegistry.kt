/*
 * Shares one mutable HistoryItem list and a busy flag, initially false.
 */
package app.ui

import androidx.lifecycle.MutableLiveData

internal object PageRegistry {
    val items = mutableListOf<HistoryItem>()
    val isBusy = MutableLiveData(false)
}
