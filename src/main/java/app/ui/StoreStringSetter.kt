package app.ui

/**
 * Usable as a (String) -> Unit callback. Each call overwrites savedText.
 */
object StoreStringSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.instance.savedText = s
    }
}
