/*
 * Suspend block that saves the current compound as a CompoundEntry through the view model's
 * database; the !! throws if the live data is empty.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(
    private val viewModel: PubChemManager,
    private val compoundLiveData: MutableLiveData<CompoundHolder>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.database.saveItem(CompoundEntry(compoundLiveData.value!!.compound))
    }
}
