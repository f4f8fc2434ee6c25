/*
 * Stores the given text as the theme setting string.
 */
package app.ui

object ThemeSettingSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.themeSetting = value
    }
}
