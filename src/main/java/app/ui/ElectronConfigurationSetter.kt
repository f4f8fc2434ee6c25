/*
 * Function object storing the given string as the shared electron configuration.
 */
package app.ui

object ElectronConfigurationSetter  : Function1<String, Unit> {
    override fun invoke(value: String): Unit {
        AppStrings.strings.electronConfiguration = value
    }

}
