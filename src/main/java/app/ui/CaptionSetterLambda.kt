package app.ui

object CaptionSetterLambda : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.instance.caption.
     */
    override operator fun invoke(value: String) {AppStrings.instance.caption = value}
}
