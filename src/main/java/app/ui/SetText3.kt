package app.ui

/**
 * Overwrites the shared noCompoundAfterDot string, so every later reader gets this text.
 */
object SetText3 : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.noCompoundAfterDot = text
    }
}
