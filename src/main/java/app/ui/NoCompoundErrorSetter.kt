/*
 * Copies each string it receives into AppStrings.strings.noCompoundError.
 */
package app.ui

object NoCompoundErrorSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { noCompoundError = value } }
}
