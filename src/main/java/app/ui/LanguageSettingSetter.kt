/*
 * Stores the given text as the language setting string.
 */
package app.ui

object LanguageSettingSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.languageSetting = value
    }
}
