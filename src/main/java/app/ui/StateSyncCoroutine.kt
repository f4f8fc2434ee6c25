package app.ui

import androidx.lifecycle.q_2

/**
 * The compound is read and written into state before the save, so the stored entry holds the
 * current data.
 */
suspend fun syncState(state: CompoundEntry, model: q_2<CompoundHolder>, pubChem1: PubChemManager) {
    // Sync updates back to memory and persistent storage.
    val pubChem = model.d()!!.pubChem
    state.setData(pubChem)
    pubChem1.database.saveItem(state)
}
