package app.ui

/**
 * Function object that writes the given string into AppStrings.strings.electronConfiguration.
 */
object ElectronConfigurationSetter  : Function1<String, Unit> {
    override fun invoke(p1: String): Unit {
        AppStrings.strings.electronConfiguration = p1
    }

}
