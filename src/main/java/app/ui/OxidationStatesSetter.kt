package app.ui

// Stores the given text in the shared strings.
object OxidationStatesSetter : (String) -> Unit {
    /**
     * Overwrites oxidationStates on the shared instance; the last call wins.
     */
    override fun invoke(value: String) { AppStrings.strings.oxidationStates = value }
}
