package app.ui

/**
 * Receives the translated text and overwrites strgsRef.hydrophilic with it.
 */
data object SetSettingULambda : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.hydrophilic = value
    }

}
