/*
 * String callback that stores its argument as the shared historyClearedNotice text in
 * AppStrings.strings.
 */
package app.ui

object HistoryClearedNoticeSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.historyClearedNotice = value
    }
}
