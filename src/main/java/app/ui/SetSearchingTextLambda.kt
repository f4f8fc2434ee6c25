/*
 * Stores the given string in AppStrings.strings.searchingText, replacing the earlier value.
 */
package app.ui

internal class SetSearchingTextLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.searchingText = value
    }
}
