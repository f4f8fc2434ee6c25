package app.ui

// 7. Elements Label
object ElementsLabelSetter : (String) -> Unit {
    /**
     * Every later read of elementsLabel sees the string passed here.
     */
    override fun invoke(value: String) {
        AppStrings.strings.elementsLabel = value
    }
}
