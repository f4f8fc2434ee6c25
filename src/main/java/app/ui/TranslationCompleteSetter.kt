/*
 * Assigns the passed text to AppStrings.strings.translationComplete, replacing the old value.
 */
package app.ui

object TranslationCompleteSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { translationComplete = value } }
}
