package app.ui

/**
 * Usable wherever a (String) -> Unit callback is taken; it holds no state.
 */
object PhilicityLabelSetter : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.strings.philicityLabel.
     */
    override operator fun invoke(value: String) {AppStrings.strings.philicityLabel = value}
}
