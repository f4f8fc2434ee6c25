/*
 * Callback that stores each received string as the shared basicMassesLabel text, replacing the one
 * before.
 */
package app.ui

object BasicMassesLabelSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.basicMassesLabel = value
    }
}
