/*
 * A suspend block that, in any scope, calls j with the live data's current value, which may be
 * null.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class ChemResultRefreshCoroutine(private val liveData: MutableLiveData<ChemResult>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { liveData.j(liveData.value) }
}
