/*
 * Stores the given text as the switch keyboard hint string.
 */
package app.ui

object SwitchKeyboardHintSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.switchKeyboardHint = value
    }
}
