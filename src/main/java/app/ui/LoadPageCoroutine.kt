/*
 * Copies the PubChem data from the live data's current value into the entry, then saves the entry;
 * a null value throws.
 */
package app.ui

import androidx.lifecycle.MutableLiveData

internal class LoadPageCoroutine(
    private val state: PubChemEntry,
    private val liveData: MutableLiveData<PubChemPack>,
    private val repository: PubChemManager,
) {
    suspend fun loadPage() {
        state.data = liveData.value!!.pubChem
        repository.database.saveItem(state)
    }
}
