package app.ui

/**
 * Stateless singleton callback that stores each received string as the fourth setting text.
 */
internal object MoreFromMeSetter :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        AppStrings.strings.moreFromMe = input
    }
}
