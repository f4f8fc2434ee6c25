package app.ui

/**
 * Stateless singleton callback that stores each received string as the enterNamePrompt text.
 */
internal object EnterNamePromptSetter :
    Function1<String, Unit> {
    /**
     * The previous enterNamePrompt value is discarded on every call.
     */
    override fun invoke(input: String) {
        AppStrings.strings.enterNamePrompt = input
    }
}
