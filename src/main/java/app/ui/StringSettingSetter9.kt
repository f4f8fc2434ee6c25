package app.ui

/**
 * Stores the given text, empty included, as the darkTheme string.
 */
object StringSettingSetter9 : (String) -> Unit {
    override fun invoke(value: String) { with(Localization.appStrings) { darkTheme = value } }
}
