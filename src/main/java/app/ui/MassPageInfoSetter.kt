/*
 * Stores the given text as the mass page info string.
 */
package app.ui

object MassPageInfoSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.massPageInfo = value
    }
}
