/*
 * Function object that writes its argument into AppStrings.strings.happyCalculating, replacing the
 * previous value.
 */
package app.ui

object HappyCalculatingSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.happyCalculating = string
    }
}
