package app.ui

object TitleSetterLambda : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.instance.title.
     */
    override operator fun invoke(value: String) {AppStrings.instance.title = value}
}
