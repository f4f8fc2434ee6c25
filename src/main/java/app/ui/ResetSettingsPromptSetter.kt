/*
 * Called with a text, it overwrites AppStrings.strings.resetSettingsPrompt with it.
 */
package app.ui

object ResetSettingsPromptSetter : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.resetSettingsPrompt = text
    }
}
