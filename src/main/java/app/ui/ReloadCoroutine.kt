package app.ui

import androidx.lifecycle.q_2

suspend fun reloadCoroutine(viewModel: PubChemManager,
                            liveDataActual: q_2<CompoundHolder>){
    // The !! throws if d() returns null; otherwise the compound is saved.
    viewModel.database.saveItem(
        CompoundEntry(liveDataActual.d()!!.pubChem))
}
