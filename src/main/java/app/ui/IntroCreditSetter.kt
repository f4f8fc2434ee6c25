/*
 * Function object that writes its argument into AppStrings.strings.introCredit, replacing the
 * previous value.
 */
package app.ui

object IntroCreditSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.introCredit = string
    }
}
