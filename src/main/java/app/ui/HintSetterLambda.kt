package app.ui

object HintSetterLambda : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.instance.hint.
     */
    override operator fun invoke(value: String) {AppStrings.instance.hint = value}
}
