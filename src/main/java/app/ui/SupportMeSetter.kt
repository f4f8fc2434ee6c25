/*
 * Stores the given string as AppStrings.strings.supportMe, replacing the old value.
 */
package app.ui

object SupportMeSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.supportMe = value
    }
}
