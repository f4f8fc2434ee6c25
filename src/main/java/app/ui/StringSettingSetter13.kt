package app.ui

/**
 * Stores the given text, empty included, as the okLabel string.
 */
object StringSettingSetter13 : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { okLabel = value } }
}
