/*
 * Function object that writes its argument into AppStrings.strings.forRandomOr, replacing the
 * previous value.
 */
package app.ui

object ForRandomOrSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.forRandomOr = string
    }
}
