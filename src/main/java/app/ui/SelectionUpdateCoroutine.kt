/*
 * Copies the selected compound's pubChem data into repository, then saves repository through
 * source.database. run suspends and needs a non-null selection value.
 */
package app.ui

import androidx.lifecycle.MutableLiveData

class SelectionUpdateCoroutine(
        private val repository: CompoundEntry,
        private val selection: MutableLiveData<CompoundHolder>,
        private val source: PubChemManager) {
    suspend fun run() {
        repository.setData(selection.value!!.pubChem)
        source.database.saveItem(repository)
    }
}
