/*
 * Copies each string it receives into AppStrings.strings.elementPageInfo.
 */
package app.ui

object ElementPageInfoSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.elementPageInfo = value
    }
}
