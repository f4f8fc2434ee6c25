/*
 * Stores the given string in AppStrings.strings.neutral, replacing the earlier value.
 */
package app.ui

internal class SetNeutralLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.neutral = value
    }
}
