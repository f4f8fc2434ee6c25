/*
 * Stores the received string in AppStrings.strings.hydrophobicCenter when used as a string
 * callback.
 */
package app.ui

object HydrophobicCenterSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.hydrophobicCenter = s
    }

}
