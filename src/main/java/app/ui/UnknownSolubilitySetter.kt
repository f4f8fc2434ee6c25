package app.ui

// Stores the given text in the shared strings.
object UnknownSolubilitySetter : (String) -> Unit {
    /**
     * Overwrites unknownSolubility on the shared instance; the last call wins.
     */
    override fun invoke(obj: String) { AppStrings.strings.unknownSolubility = obj }
}
