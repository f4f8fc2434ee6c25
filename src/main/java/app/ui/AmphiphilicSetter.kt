/*
 * Callback object that writes each string it receives into AppStrings.strings.amphiphilic.
 */
package app.ui

object AmphiphilicSetter : (String) -> Unit {
    override fun invoke(value: String) { with(AppStrings.strings) { amphiphilic = value } }
}
