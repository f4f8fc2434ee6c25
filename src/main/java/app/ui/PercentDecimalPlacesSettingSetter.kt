/*
 * Stores the received string in AppStrings.strings.percentDecimalPlacesSetting when used as a
 * string callback.
 */
package app.ui

object PercentDecimalPlacesSettingSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.percentDecimalPlacesSetting = s
    }

}
