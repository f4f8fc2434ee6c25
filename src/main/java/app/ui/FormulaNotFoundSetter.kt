package app.ui

/**
 * Callback that writes the received string into AppStrings.strings.formulaNotFound.
 */
internal object FormulaNotFoundSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.formulaNotFound = s
    }
}
