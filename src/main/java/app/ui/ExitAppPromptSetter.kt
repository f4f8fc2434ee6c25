/*
 * Copies each string it receives into AppStrings.strings.exitAppPrompt.
 */
package app.ui

object ExitAppPromptSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { exitAppPrompt = value } }
}
