/*
 * Function object that writes its argument into AppStrings.strings.noAdsLabel.
 */
package app.ui

internal object NoAdsLabelSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.noAdsLabel = s
    }
}
