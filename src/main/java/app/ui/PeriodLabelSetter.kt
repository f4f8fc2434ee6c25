/*
 * Stores the received string in AppStrings.strings.periodLabel when used as a string callback.
 */
package app.ui

object PeriodLabelSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.periodLabel = s
    }
}
