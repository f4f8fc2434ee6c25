/*
 * Stores the given text as the no-internet message string.
 */
package app.ui

object NoInternetSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.noInternet = value
    }
}
