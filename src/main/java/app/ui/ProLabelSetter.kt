/*
 * Stores the given text as the pro label string.
 */
package app.ui

object ProLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.proLabel = value
    }
}
