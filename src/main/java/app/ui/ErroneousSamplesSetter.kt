package app.ui

/**
 * Stores the received string as the erroneous samples label, unvalidated.
 */
object ErroneousSamplesSetter
    : (String) -> Unit {
    override fun invoke(s: String) {
        instance.strings.erroneousSamples = s
    }
}
