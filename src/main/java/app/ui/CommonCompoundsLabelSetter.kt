/*
 * Stores each given string as AppStrings.strings.commonCompoundsLabel, replacing the previous
 * value.
 */
package app.ui

object CommonCompoundsLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.commonCompoundsLabel = value
    }
}
