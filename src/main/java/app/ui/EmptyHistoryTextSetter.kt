package app.ui

/**
 * Stores the translated text as AppStrings.strings.emptyHistoryText, replacing the previous value.
 */
data object EmptyHistoryTextSetter : (String) -> Unit {
    /**
     * As a data object, its toString prints the plain name EmptyHistoryTextSetter.
     */
    override fun invoke(value: String) {
        AppStrings.strings.emptyHistoryText = value
    }

}
