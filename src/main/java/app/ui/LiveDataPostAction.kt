package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * Suspend wrapper so the re-post can be run where a suspending action is expected.
 */
class LiveDataPostAction(private val liveData: MutableLiveData<CompoundHolder>) {
    suspend operator fun invoke() {
        post()
    }

    // Re-emits the current value so observers are notified again
    private fun post() {
        // postValue delivers on the main thread, so this works off the main thread.
        liveData.postValue(liveData.value)
    }
}
