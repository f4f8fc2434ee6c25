/*
 * Stores the received string in AppStrings.strings.chemicalProperties when used as a string
 * callback.
 */
package app.ui

object ChemicalPropertiesSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.chemicalProperties = s
    }
}
