/*
 * Assigns the passed text to AppStrings.strings.slightlyLipophilic, replacing the old value.
 */
package app.ui

object SlightlyLipophilicSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { slightlyLipophilic = value } }
}
