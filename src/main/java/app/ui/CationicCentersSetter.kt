/*
 * Stores the given text as the cationic centers string.
 */
package app.ui

object CationicCentersSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.cationicCenters = value
    }
}
