package app.ui

/**
 * Callable setter that overwrites the shared charge label in AppStrings.
 */
object ChargeLabelSetter : (String) -> Unit {
    override fun invoke(string: String) {
        // The newest string replaces the old label for every later read.
        AppStrings.strings.chargeLabel = string
    }
}
