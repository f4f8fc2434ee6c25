/*
 * Stores the given string as AppStrings.strings.elementUsesLabel, replacing the old value.
 */
package app.ui

object ElementUsesLabelSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.elementUsesLabel = value
    }
}
