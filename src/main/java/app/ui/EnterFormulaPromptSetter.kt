/*
 * Stores the given string as the shared enter-formula prompt text.
 */
package app.ui

val enterFormulaPromptSetter = { value: String ->
    AppStrings.strings.enterFormulaPrompt = value
}
