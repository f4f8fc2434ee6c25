package app.ui

// 10. Close Keyboard Hint
object PrefStringSetter10 : (String) -> Unit {
    /**
     * Every later read of closeKeyboardHint sees the string passed here.
     */
    override fun invoke(value: String) {
        AppStrings.strings.closeKeyboardHint = value
    }
}
