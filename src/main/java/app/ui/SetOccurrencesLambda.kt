/*
 * Stores the given string in AppStrings.strings.occurrences, replacing the earlier value.
 */
package app.ui

internal class SetOccurrencesLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.occurrences = value
    }
}
