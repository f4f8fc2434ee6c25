/*
 * Copies each string it receives into AppStrings.strings.insoluble.
 */
package app.ui

object InsolubleSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.insoluble = value
    }
}
