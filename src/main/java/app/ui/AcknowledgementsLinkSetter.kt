package app.ui

/**
 * Stateless singleton callback that stores each received string as the acknowledgementsLink text.
 */
internal object AcknowledgementsLinkSetter :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        // Replaces the previous value; an empty string is stored as given.
        AppStrings.strings.acknowledgementsLink = input
    }
}
