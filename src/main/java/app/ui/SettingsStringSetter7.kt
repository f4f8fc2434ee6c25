package app.ui

/**
 * Stateless singleton callback that stores each received string as the enterFormulaHint text.
 */
internal object SettingsStringSetter7 :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        AppStrings.strings.enterFormulaHint = input
    }
}
