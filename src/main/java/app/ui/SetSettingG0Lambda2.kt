package app.ui

/**
 * Sets strgsRef.atoms. SetSettingG0Lambda, without the 2, is the one for groupLabel.
 */
data object SetSettingG0Lambda2 : (String) -> Unit {
    override fun invoke(value: String) {
        strgsRef.atoms = value
    }

}
