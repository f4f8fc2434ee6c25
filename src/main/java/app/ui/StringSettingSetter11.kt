package app.ui

/**
 * Stores the given text, empty included, as the massRatio string.
 */
object StringSettingSetter11 : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { massRatio = value } }
}
