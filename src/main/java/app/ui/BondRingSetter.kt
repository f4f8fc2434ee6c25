/*
 * Function object that writes its argument into AppStrings.strings.bondRing.
 */
package app.ui

internal object BondRingSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.bondRing = s
    }
}
