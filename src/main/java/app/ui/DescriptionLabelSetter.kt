/*
 * Callback that saves each string passed in as AppStrings.strings.descriptionLabel.
 */
package app.ui

object DescriptionLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.descriptionLabel = value
    }
}
