package app.ui

data object SetSettingQ1Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        // Stores the translated text as strgsRef.yesPlease, replacing the previous value.
        strgsRef.yesPlease = value
    }

}
