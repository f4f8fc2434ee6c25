package app.ui

/**
 * Usable as a (String) -> Unit callback. Each call overwrites missingCloseParen.
 */
object MissingCloseParenSetter : (String) -> Unit {
    override fun invoke(s: String) {
        // No check or trimming: whatever text arrives is stored as it is.
        AppStrings.strings.missingCloseParen = s
    }
}
