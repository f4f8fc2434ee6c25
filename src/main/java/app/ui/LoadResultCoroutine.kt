/*
 * Fills the entry's compound from the held result, then saves that entry.
 */
package app.ui

import androidx.lifecycle.q

class LoadResultCoroutine(
    private val resultSink: CompoundEntry,
    private val resultLiveData: q<CompoundHolder>,
    private val translationManager: PubChemManager
) {
    suspend fun load() {
        // Throws if d() returns null, so nothing is saved.
        resultSink.compound = resultLiveData.d()!!.compound
        translationManager.database.saveItem(resultSink)
    }
}
