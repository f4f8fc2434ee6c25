package app.ui

/**
 * Stores the translated text as AppStrings.strings.featureRequest, replacing the previous value.
 */
data object FeatureRequestSetter : (String) -> Unit {
    /**
     * As a data object, its toString prints the plain name FeatureRequestSetter.
     */
    override fun invoke(value: String) {
        AppStrings.strings.featureRequest = value
    }
}
