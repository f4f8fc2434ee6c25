/*
 * Callback object that replaces AppStrings.strings.closeKeyboardHint with each string passed to
 * it.
 */
package app.ui

object CloseKeyboardHintSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.closeKeyboardHint = value
    }
}
