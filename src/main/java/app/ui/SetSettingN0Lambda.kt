package app.ui

data object SetSettingN0Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        // Stores the translated text as strgsRef.rotatableBond, replacing the previous value.
        strgsRef.rotatableBond = value
    }

}
