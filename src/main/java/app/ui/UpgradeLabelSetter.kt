/*
 * Stores the given text as the upgrade label string.
 */
package app.ui

object UpgradeLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.upgradeLabel = value
    }
}
