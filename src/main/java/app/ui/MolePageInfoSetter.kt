/*
 * Function object that writes its argument into AppStrings.strings.molePageInfo.
 */
package app.ui

internal object MolePageInfoSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.molePageInfo = s
    }
}
