package app.ui

/**
 * Stores the given text as AppStrings.strings.cationicCenter.
 */
object CationicCenterSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // Overwrites cationicCenter; the latest call wins for all readers.
        AppStrings.strings.cationicCenter = value
    }
}
