/*
 * Copies each string it receives into AppStrings.strings.officialMassesLabel.
 */
package app.ui

object OfficialMassesLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.officialMassesLabel = value
    }
}
