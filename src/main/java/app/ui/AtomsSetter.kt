package app.ui

/**
 * Sets AppStrings.strings.atoms. SetSettingG0Lambda, without the 2, is the one for groupLabel.
 */
data object AtomsSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.atoms = value
    }

}
