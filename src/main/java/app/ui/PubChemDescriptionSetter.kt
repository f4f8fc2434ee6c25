/*
 * Function object that writes its argument into the given HistoryItem's pubChem description.
 */
package app.ui

internal class PubChemDescriptionSetter(
    private val compound: HistoryItem
) : (String) -> Unit {
    override fun invoke(s: String) {
        this.compound.pubChem.description = s
    }
}
