package app.ui

/**
 * As a data object, its toString gives the plain name YesPleaseSetter.
 */
data object YesPleaseSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // Stores the translated text as AppStrings.strings.yesPlease, replacing the previous value.
        AppStrings.strings.yesPlease = value
    }

}
