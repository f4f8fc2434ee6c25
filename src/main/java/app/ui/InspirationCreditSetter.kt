/*
 * Function object that writes its argument into AppStrings.strings.inspirationCredit, replacing
 * the previous value.
 */
package app.ui

object InspirationCreditSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.inspirationCredit = string
    }
}
