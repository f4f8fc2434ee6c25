/*
 * Adds the compound's dbKey to TranslationManager.dirtyTranslation, then sets its description;
 * model.d() must not return null.
 */
package app.ui

import androidx.lifecycle.q_2

// Tags: KotlinLambda
class DescriptionSetter(
    private val model: q_2<CompoundHolder>,
) : (String) -> Unit {

    override fun invoke(desc: String) {
        TranslationManager.dirtyTranslation.add(model.d()!!.pubChem.dbKey)
        model.d()!!.pubChem.description = desc
    }
}
