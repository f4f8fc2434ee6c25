package app.ui

/**
 * Callable setter that overwrites the shared secondary label in AppStrings.
 */
object ChargeLabelSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.chargeLabel = string
    }
}
