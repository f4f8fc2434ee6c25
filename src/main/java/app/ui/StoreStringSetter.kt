package app.ui

/**
 * Usable as a (String) -> Unit callback. Each call overwrites missingCloseParen.
 */
object StoreStringSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.missingCloseParen = s
    }
}
