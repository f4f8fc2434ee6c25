package app.ui

/**
 * Stores the given text, empty included, as the lightTheme string.
 */
object StringSettingSetter1 : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { lightTheme = value } }
}
