/*
 * Function object that writes its argument into AppStrings.strings.notAllowed, replacing the
 * previous value.
 */
package app.ui

object NotAllowedSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.notAllowed = string
    }
}
