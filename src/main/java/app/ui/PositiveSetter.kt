/*
 * Stores each given string as AppStrings.strings.positive, replacing the previous value.
 */
package app.ui

object PositiveSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.positive = value
    }
}
