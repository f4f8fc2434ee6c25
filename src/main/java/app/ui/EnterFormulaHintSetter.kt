package app.ui

/**
 * Stateless singleton callback that stores each received string as the enterFormulaHint text.
 */
internal object EnterFormulaHintSetter :
    Function1<String, Unit> {
    /**
     * Only the field is written; an already shown hint keeps the old text.
     */
    override fun invoke(input: String) {
        AppStrings.strings.enterFormulaHint = input
    }
}
