package app.ui

/**
 * Writes the given text into AppStrings.strings.tetrahedralCenters, replacing the previous value.
 */
object ConfigSubtitleSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.tetrahedralCenters = value
    }
}
