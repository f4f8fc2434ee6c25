package app.ui

/**
 * Stores the given text as AppStrings.strings.emptyParenthesis.
 */
object EmptyParenthesisSetter : (String) -> Unit {
    /**
     * Any string replaces the old value; nothing checks for an empty one.
     */
    override fun invoke(value: String) {
        AppStrings.strings.emptyParenthesis = value
    }
}
