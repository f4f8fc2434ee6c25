/*
 * Callback that writes each string it is given into AppStrings.strings.covalentBond.
 */
package app.ui

object CovalentBondSetter : (String) -> Unit {
    override fun invoke(text: String) {
        AppStrings.strings.covalentBond = text
    }
}
