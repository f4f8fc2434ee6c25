package app.ui

/**
 * Stores the received string as the slightly soluble label, unvalidated.
 */
object SlightlySolubleSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        AppStrings.strings.slightlySoluble = s
    }

}
