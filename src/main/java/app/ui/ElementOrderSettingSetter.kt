/*
 * Function object that writes its argument into AppStrings.strings.elementOrderSetting, replacing
 * the previous value.
 */
package app.ui

object ElementOrderSettingSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.elementOrderSetting = string
    }
}
