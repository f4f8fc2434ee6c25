/*
 * Marks the compound's dbKey in TranslationManager.dirtyTranslation, puts the name first in its
 * names list and caches the entry under the lowercased name.
 */
package app.ui

import androidx.lifecycle.q_2

// Tags: KotlinLambda
class NameAddedHandler(
    private val model: q_2<CompoundHolder>,
    private val pubChemManager: PubChemManager
) : (String) -> Unit {
    override fun invoke(name: String) {
        TranslationManager.dirtyTranslation.add(model.d()!!.pubChem.dbKey)
        model.d()!!.pubChem.names.add(0, name)
        pubChemManager.compoundCache[name.lowercase()] = model.d()!!.pubChem
    }
}
