package app.ui

data object SetSettingE2Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        // Stores the translated text as strgsRef.missingOpenParen, replacing the previous value.
        strgsRef.missingOpenParen = value
    }

}
