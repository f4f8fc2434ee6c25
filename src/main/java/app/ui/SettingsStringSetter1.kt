package app.ui

/**
 * Stateless singleton callback that stores each received string as the first setting text.
 */
internal object SettingsStringSetter1 :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        AppStrings.strings.massesSourceSetting = input
    }
}
