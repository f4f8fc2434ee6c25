package app.ui

/**
 * Stores the translated text as AppStrings.strings.exitLabel, replacing the previous value.
 */
data object SetSettingP1Lambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.exitLabel = value

    }

}
