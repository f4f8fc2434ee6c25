/*
 * Copies each string it receives into AppStrings.strings.okLabel.
 */
package app.ui

object OkLabelSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { okLabel = value } }
}
