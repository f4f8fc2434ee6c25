package app.ui

/**
 * Stores the received string as the soluble label, without validation.
 */
object SolubleSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        // Each call replaces the text; the last call wins.
        AppStrings.strings.soluble = s
    }
}
