/*
 * Stores a given string as the shared clear label text.
 */
package app.ui

class ClearLabelSetter : (String) -> Unit {
    override fun invoke(it: String) {
        AppStrings.strings.clearLabel = it
    }
}
