package app.ui

/**
 * Stores the given text as AppStrings.strings.tetrahedralCenter.
 */
object TetrahedralCenterSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // Each call replaces the text; the last call wins.
        AppStrings.strings.tetrahedralCenter = value
    }
}
