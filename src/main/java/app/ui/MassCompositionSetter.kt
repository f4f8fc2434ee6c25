/*
 * Stores the given text as the mass composition string.
 */
package app.ui

object MassCompositionSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.massComposition = value
    }
}
