/*
 * Function object that writes its argument into AppStrings.strings.closeLabel, replacing the
 * previous value.
 */
package app.ui

object CloseLabelSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.closeLabel = string
    }
}
