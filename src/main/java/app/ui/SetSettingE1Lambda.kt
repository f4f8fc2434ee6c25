package app.ui

/**
 * Stores the translated text as strgsRef.featureRequest, replacing the previous value.
 */
data object SetSettingE1Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.featureRequest = value
    }
}
