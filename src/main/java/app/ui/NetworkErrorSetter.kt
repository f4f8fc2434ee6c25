/*
 * Copies each string it receives into AppStrings.strings.networkError.
 */
package app.ui

object NetworkErrorSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.networkError = value
    }
}
