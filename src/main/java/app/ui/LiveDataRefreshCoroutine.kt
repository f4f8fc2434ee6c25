package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that assigns the current value of [liveData] to it again,
 * so its observers are notified once more.
 */
class LiveDataRefreshCoroutine(private val liveData: MutableLiveData<CompoundHolder>) {

    /**
     * As a CoroutineScope extension, this can only be invoked with a scope as receiver.
     */
    suspend operator fun CoroutineScope.invoke() {
        refreshLiveData(Unit, liveData)
    }
}
