package app.ui

/**
 * Receives the translated welcome text and overwrites strgsRef.welcomeTo with it.
 */
data object SetSettingJLambda : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.welcomeTo = value
    }

}
