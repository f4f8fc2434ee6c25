/*
 * Function object that writes its argument into AppStrings.strings.resetLabel, replacing the
 * previous value.
 */
package app.ui

object ResetLabelSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.resetLabel = string
    }
}
