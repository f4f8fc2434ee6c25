package app.ui

/**
 * Stores the given text, empty included, as the onlyOneHydrate string.
 */
object StringSettingSetter2 : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { onlyOneHydrate = value } }
}
