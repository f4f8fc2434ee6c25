package app.ui

/**
 * Callback for the networkError key. Each call replaces the previous text.
 */
object NetworkErrorSetter : (String) -> Unit {
    override fun invoke(p1: String) {
        AppStrings.strings.networkError = p1
    }
}
