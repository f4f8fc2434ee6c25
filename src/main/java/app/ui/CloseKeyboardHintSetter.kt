package app.ui

// 10. Close Keyboard Hint
object CloseKeyboardHintSetter : (String) -> Unit {
    /**
     * Every later read of closeKeyboardHint sees the string passed here.
     */
    override fun invoke(value: String) {
        AppStrings.strings.closeKeyboardHint = value
    }
}
