package app.ui

/**
 * Writes the translated credit label into the table current at invocation.
 */
class TranslationCreditSetter : (String) -> Unit {
    override fun invoke(it: String) {
        AppStrings.strings.translationCredit = it
    }
}
