package app.ui

// 5. Description Label
object PrefStringSetter5 : (String) -> Unit {
    /**
     * Every later read of descriptionLabel sees the string passed here.
     */
    override fun invoke(value: String) {
        AppStrings.strings.descriptionLabel = value
    }
}
