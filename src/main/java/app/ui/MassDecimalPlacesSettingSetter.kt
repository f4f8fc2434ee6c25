/*
 * Copies each string it receives into AppStrings.strings.massDecimalPlacesSetting.
 */
package app.ui

object MassDecimalPlacesSettingSetter : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.massDecimalPlacesSetting = text
    }
}
