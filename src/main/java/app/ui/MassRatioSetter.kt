/*
 * Copies each string it receives into AppStrings.strings.massRatio.
 */
package app.ui

object MassRatioSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { massRatio = value } }
}
