package app.ui

/**
 * Stores the given text as AppStrings.strings.cancelLabel.
 */
object CancelLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // Each call replaces cancelLabel; an empty string is stored as is.
        AppStrings.strings.cancelLabel = value
    }
}
