/*
 * Stores the given string as AppStrings.strings.element, replacing the old value.
 */
package app.ui

object ElementSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.element = value
    }
}
