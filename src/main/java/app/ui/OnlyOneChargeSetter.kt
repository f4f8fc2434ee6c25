package app.ui

/**
 * Stores the translated text as AppStrings.strings.onlyOneCharge, replacing the previous value.
 */
data object OnlyOneChargeSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // No check or trimming: whatever text arrives is stored as it is.
        AppStrings.strings.onlyOneCharge = value
    }

}
