/*
 * Copies each string it receives into AppStrings.strings.lipophilic.
 */
package app.ui

object LipophilicSetter : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.lipophilic = text
    }
}
