/*
 * Stores the given string as AppStrings.strings.waterReactive, replacing the old value.
 */
package app.ui

object WaterReactiveSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.waterReactive = value
    }
}
