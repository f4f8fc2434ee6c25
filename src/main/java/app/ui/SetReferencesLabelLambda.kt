/*
 * Stores the given string in AppStrings.strings.referencesLabel, replacing the earlier value.
 */
package app.ui

internal class SetReferencesLabelLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.referencesLabel = value
    }
}
