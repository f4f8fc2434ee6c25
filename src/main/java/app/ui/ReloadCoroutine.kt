package app.ui

import androidx.lifecycle.MutableLiveData

suspend fun reloadCoroutine(viewModel: PubChemManager,
                            liveDataActual: MutableLiveData<PubChemPack>){
    // The !! throws if value is null; otherwise the compound is saved.
    viewModel.database.saveItem(
        PubChemEntry(liveDataActual.value!!.pubChem))
}
