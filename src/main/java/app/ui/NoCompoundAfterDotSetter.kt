/*
 * Copies each string it receives into AppStrings.strings.noCompoundAfterDot.
 */
package app.ui

object NoCompoundAfterDotSetter : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.noCompoundAfterDot = text
    }
}
