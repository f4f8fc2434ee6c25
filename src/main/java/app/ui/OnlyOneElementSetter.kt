/*
 * Stores the given string as AppStrings.strings.onlyOneElement, replacing the old value.
 */
package app.ui

object OnlyOneElementSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.onlyOneElement = value
    }
}
