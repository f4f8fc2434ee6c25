/*
 * Copies each string it receives into AppStrings.strings.justNow.
 */
package app.ui

object JustNowSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.justNow = value
    }
}
