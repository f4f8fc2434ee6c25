package app.ui

/**
 * Stores the translated text as AppStrings.strings.exitLabel, replacing the previous value.
 */
data object ExitLabelSetter : (String) -> Unit {
    /**
     * As a data object, its toString prints the plain name ExitLabelSetter.
     */
    override fun invoke(value: String) {
        AppStrings.strings.exitLabel = value

    }

}
