/*
 * Called with a text, it overwrites AppStrings.strings.upgradeDescription with it.
 */
package app.ui

object UpgradeDescriptionSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.upgradeDescription = value
    }
}
