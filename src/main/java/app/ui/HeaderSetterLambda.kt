package app.ui

object HeaderSetterLambda : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.instance.header.
     */
    override operator fun invoke(value: String) {AppStrings.instance.header = value}
}
