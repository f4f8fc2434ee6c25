/*
 * Stores each given string as AppStrings.strings.tapHeaderHint, replacing the previous value.
 */
package app.ui

object TapHeaderHintSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.tapHeaderHint = value
    }
}
