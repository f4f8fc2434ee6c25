/*
 * Function object that writes its argument into AppStrings.strings.algorithmUpdated.
 */
package app.ui

internal object AlgorithmUpdatedSetter : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.algorithmUpdated = s
    }
}
