/*
 * Copies each string it receives into AppStrings.strings.elementsLabel.
 */
package app.ui

object ElementsLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.elementsLabel = value
    }
}
