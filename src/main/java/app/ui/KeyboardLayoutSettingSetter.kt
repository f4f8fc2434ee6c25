/*
 * Stores the given text as the keyboard layout setting string.
 */
package app.ui

object KeyboardLayoutSettingSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.keyboardLayoutSetting = value
    }
}
