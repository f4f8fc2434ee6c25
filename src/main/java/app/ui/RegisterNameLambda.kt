/*
 * Records a new name for the compound held in liveData: queues its key as pending, adds the name
 * and caches the compound under the lowercased name.
 */
package app.ui

import androidx.lifecycle.q_2

class RegisterNameLambda(
    private val liveData: q_2<CompoundHolder?>,
    private val pubChem: PubChemManager,
) : (String) -> Unit {
    override fun invoke(value: String) {
        TranslationManager.pendingCids.add(liveData.d()!!.pubChem.dbKey)
        liveData.d()!!.pubChem.names.add(value)
        pubChem.compoundCache[value.lowercase()] = liveData.d()!!.pubChem
    }
}
