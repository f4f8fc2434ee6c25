package app.ui

// 1. Basic Masse Label
object BasicMassesLabelSetter : (String) -> Unit {
    /**
     * Every later read of basicMassesLabel sees the string passed here.
     */
    override fun invoke(value: String) {
        AppStrings.strings.basicMassesLabel = value
    }
}
