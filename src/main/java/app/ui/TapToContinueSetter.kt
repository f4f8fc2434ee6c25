/*
 * Stores the given text as the tap to continue string.
 */
package app.ui

object TapToContinueSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.tapToContinue = value
    }
}
