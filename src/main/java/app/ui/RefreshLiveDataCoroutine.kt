package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * Re-emits the current value to observers.
 */
internal class RefreshLiveDataCoroutine(private val liveData: MutableLiveData<CompoundHolder>) {
    suspend fun refreshLiveData() {
        // Set the current value again so observers are notified
        this.liveData.value = this.liveData.value
    }
}
