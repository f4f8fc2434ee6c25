/*
 * Stores the given text as the molar composition string.
 */
package app.ui

object MolarCompositionSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.molarComposition = value
    }
}
