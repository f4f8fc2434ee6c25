package app.ui

/**
 * Stores the translated text as strgsRef.exitLabel, replacing the previous value.
 */
data object SetSettingP1Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.exitLabel = value

    }

}
