/*
 * Copies each string it receives into AppStrings.strings.lightTheme.
 */
package app.ui

object LightThemeSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { lightTheme = value } }
}
