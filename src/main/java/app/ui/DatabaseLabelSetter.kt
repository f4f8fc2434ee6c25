package app.ui

/**
 * Each call overwrites databaseLabel, and the latest string wins.
 */
object DatabaseLabelSetter : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.strings.databaseLabel.
     */
    override operator fun invoke(value: String) {AppStrings.strings.databaseLabel = value}
}
