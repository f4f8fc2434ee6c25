package app.ui

/**
 * Implements (String) -> Unit so it can be passed wherever a plain function is expected.
 */
object TryTheseLabelSetter : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.strings.tryTheseLabel.
     */
    override operator fun invoke(value: String) {AppStrings.strings.tryTheseLabel = value}
}
