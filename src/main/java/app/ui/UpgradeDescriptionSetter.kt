package app.ui

// 2. Upgrade Description
object UpgradeDescriptionSetter : (String) -> Unit {
    /**
     * Every later read of upgradeDescription sees the string passed here.
     */
    override fun invoke(value: String) {
        AppStrings.strings.upgradeDescription = value
    }
}
