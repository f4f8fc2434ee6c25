package app.ui

/**
 * Stores the translated text as strgsRef.emptyHistoryText, replacing the previous value.
 */
data object SetSettingALambda : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.emptyHistoryText = value
    }

}
