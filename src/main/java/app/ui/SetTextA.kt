package app.ui

/**
 * Overwrites the shared findEmpirical string, so every later reader gets this text.
 */
object SetTextA : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.findEmpirical = text
    }
}
