package app.ui

/**
 * Stateless singleton callback that stores each received string as the massesSourceSetting text.
 */
internal object MassesSourceSettingSetter :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        // No check or trimming: whatever text arrives is stored as it is.
        AppStrings.strings.massesSourceSetting = input
    }
}
