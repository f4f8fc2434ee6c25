/*
 * Function object that writes its argument into AppStrings.strings.elementalComposition.
 */
package app.ui

internal object ElementalCompositionSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.elementalComposition = s
    }
}
