/*
 * Reassigns the holder to itself so its observers fire again; setValue must run on the main
 * thread.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class LiveDataRepostLambda(
    private val liveData: MutableLiveData<CompoundHolder>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        liveData.value = liveData.value
    }
}
