/*
 * Copies each string it receives into AppStrings.strings.missingOpenParenSecond.
 */
package app.ui

object MissingOpenParenSecondSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { missingOpenParenSecond = value } }
}
