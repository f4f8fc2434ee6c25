package app.ui

/**
 * As a data object, its toString is just MissingOpenParenSetter.
 */
data object MissingOpenParenSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // Stores the translated text as AppStrings.strings.missingOpenParen, replacing the previous value.
        AppStrings.strings.missingOpenParen = value
    }

}
