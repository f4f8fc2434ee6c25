/*
 * Suspending wrapper that passes Unit and the held LiveData to CoroutineHelper.run and returns its
 * result.
 */
package app.ui

import coroutines.CoroutineScopeHolder
import androidx.lifecycle.MutableLiveData

class RefreshCoroutine(private val liveData: MutableLiveData<CompoundHolder>) {

    suspend fun invoke(scope: CoroutineScopeHolder) = CoroutineHelper.run(Unit, liveData)
}
