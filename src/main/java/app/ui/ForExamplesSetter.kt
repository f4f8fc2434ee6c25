/*
 * Stores a given string as the shared for-examples text.
 */
package app.ui

class ForExamplesSetter : (String) -> Unit {
    override fun invoke(it: String) {
        AppStrings.strings.forExamples = it
    }
}
