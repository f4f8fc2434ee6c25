package app.ui

/**
 * Stores the translated text as strgsRef.onlyOneCharge, replacing the previous value.
 */
data object SetSettingU1Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.onlyOneCharge = value
    }

}
