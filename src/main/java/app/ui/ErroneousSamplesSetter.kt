/*
 * Stores the received string in AppStrings.strings.erroneousSamples when used as a string
 * callback.
 */
package app.ui

object ErroneousSamplesSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.erroneousSamples = s
    }
}
