package app.ui

import androidx.lifecycle.q_2
import coroutines.CoroutineScopeHolder

// Hands the value the live data currently holds back to the same live data.
object LiveDataRefreshCoroutine3 {
    suspend fun refresh(liveData: q_2<CompoundHolder>) {
        // The value read from the live data is handed straight back to it.
        liveData.j(liveData.d())
    }

    fun invoke(scope: CoroutineScopeHolder, liveData: q_2<CompoundHolder>) {
        // Passes Unit and the live data on to LiveDataUpdater.refreshLiveData.
        LiveDataUpdater.refreshLiveData(Unit, liveData)
    }
}
