package app.ui

/**
 * Holds no state; repeated calls keep only the last value.
 */
object IconsCreditSetter : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.strings.iconsCredit.
     */
    override operator fun invoke(value: String) {AppStrings.strings.iconsCredit = value}
}
