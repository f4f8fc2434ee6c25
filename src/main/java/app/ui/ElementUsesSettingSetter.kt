package app.ui

/**
 * Stateless singleton callback that stores each received string as the elementUsesSetting text.
 */
internal object ElementUsesSettingSetter :
    Function1<String, Unit> {
    /**
     * Only the field is written; views already showing the old text keep it.
     */
    override fun invoke(input: String) {
        AppStrings.strings.elementUsesSetting = input
    }
}
