package app.ui

/**
 * Receives the translated welcome text and overwrites AppStrings.strings.welcomeTo with it.
 */
data object WelcomeToSetter : (String) -> Unit {
    /**
     * As a data object, its toString gives the plain name WelcomeToSetter.
     */
    override fun invoke(value: String) {
        AppStrings.strings.welcomeTo = value
    }

}
