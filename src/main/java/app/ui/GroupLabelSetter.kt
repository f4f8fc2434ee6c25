/*
 * Stores the given string as AppStrings.strings.groupLabel, replacing the old value.
 */
package app.ui

object GroupLabelSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.groupLabel = value
    }
}
