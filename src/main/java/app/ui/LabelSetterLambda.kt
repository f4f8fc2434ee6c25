package app.ui

object LabelSetterLambda : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.instance.label.
     */
    override operator fun invoke(value: String) {AppStrings.instance.label = value}
}
