/*
 * Function object that writes its argument into AppStrings.strings.switchModeLabel, replacing the
 * previous value.
 */
package app.ui

object SwitchModeLabelSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.switchModeLabel = string
    }
}
