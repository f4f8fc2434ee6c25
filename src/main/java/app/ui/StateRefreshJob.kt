package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * LiveData setValue must run on the main thread, so call this only from there.
 */
internal fun refreshState(liveData: MutableLiveData<CompoundHolder>) {
    resumeRefresh(liveData)
}

// Re-sets the current value so that observers are notified again
private fun resumeRefresh(liveData: MutableLiveData<CompoundHolder>) {
    liveData.value = liveData.value
}
