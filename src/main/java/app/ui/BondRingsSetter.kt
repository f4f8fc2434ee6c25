/*
 * String callback that stores its argument as the shared bondRings text in AppStrings.strings.
 */
package app.ui

object BondRingsSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.bondRings = value
    }
}
