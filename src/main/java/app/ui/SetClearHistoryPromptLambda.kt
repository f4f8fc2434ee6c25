package app.ui

/**
 * Stores each string it receives as AppStrings' clearHistoryPrompt.
 */
object SetClearHistoryPromptLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.clearHistoryPrompt = newValue
        }
    }
