/*
 * Stores each given string as AppStrings.strings.skip, replacing the previous value.
 */
package app.ui

object SkipSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.skip = value
    }
}
