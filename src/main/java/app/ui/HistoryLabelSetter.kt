/*
 * Copies each string it receives into AppStrings.strings.historyLabel.
 */
package app.ui

object HistoryLabelSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { historyLabel = value } }
}
