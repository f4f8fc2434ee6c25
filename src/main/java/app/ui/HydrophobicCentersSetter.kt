/*
 * Stores the given string as AppStrings.strings.hydrophobicCenters, replacing the old value.
 */
package app.ui

object HydrophobicCentersSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.hydrophobicCenters = value
    }
}
