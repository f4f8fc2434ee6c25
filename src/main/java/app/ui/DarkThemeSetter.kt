/*
 * Callback object that stores each received string as AppStrings.strings.darkTheme, overwriting
 * the earlier value.
 */
package app.ui

object DarkThemeSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { darkTheme = value } }
}
