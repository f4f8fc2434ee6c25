package app.ui

/**
 * Stateless singleton callback that stores each received string as the elementsTitle text.
 */
internal object ElementsTitleSetter :
    Function1<String, Unit> {
    /**
     * The previous elementsTitle value is discarded on every call.
     */
    override fun invoke(input: String) {
        AppStrings.strings.elementsTitle = input
    }
}
