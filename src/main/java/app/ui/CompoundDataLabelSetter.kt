package app.ui

/**
 * Stores the received string in AppStrings.strings.compoundDataLabel when used as a string
 * callback.
 */
object CompoundDataLabelSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.compoundDataLabel = s
    }
}
