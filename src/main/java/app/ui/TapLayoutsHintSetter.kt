package app.ui

/**
 * Each call replaces the text; the last call wins.
 */
object TapLayoutsHintSetter : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.strings.tapLayoutsHint.
     */
    override operator fun invoke(value: String) {AppStrings.strings.tapLayoutsHint = value}
}
