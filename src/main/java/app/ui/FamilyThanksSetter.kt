package app.ui

/**
 * Holds no state; repeated calls keep only the last value.
 */
object FamilyThanksSetter : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.strings.familyThanks.
     */
    override operator fun invoke(value: String) {AppStrings.strings.familyThanks = value}
}
