/*
 * Function object that writes its argument into AppStrings.strings.bakingSoda.
 */
package app.ui

internal object BakingSodaSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.bakingSoda = s
    }
}
