package app.ui

/**
 * Receives the translated text and overwrites AppStrings.strings.hydrophilic with it.
 */
data object HydrophilicSetter : (String) -> Unit {
    /**
     * As a data object, its toString prints the plain name HydrophilicSetter.
     */
    override fun invoke(value: String) {
        AppStrings.strings.hydrophilic = value
    }

}
