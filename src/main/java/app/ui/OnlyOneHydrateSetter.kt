/*
 * Copies each string it receives into AppStrings.strings.onlyOneHydrate.
 */
package app.ui

object OnlyOneHydrateSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { onlyOneHydrate = value } }
}
