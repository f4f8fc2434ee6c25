/*
 * Copies each string it receives into AppStrings.strings.findEmpirical.
 */
package app.ui

object FindEmpiricalSetter : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.findEmpirical = text
    }
}
