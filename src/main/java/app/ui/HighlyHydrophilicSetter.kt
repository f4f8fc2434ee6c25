/*
 * Function object that stores the given string as the shared highlyHydrophilic string.
 */
package app.ui

object HighlyHydrophilicSetter : Function1<String, Unit> {
    override fun invoke(value: String) {
        AppStrings.strings.highlyHydrophilic = value
    }
}
