package app.ui

object SummarySetterLambda : (String) -> Unit {
    /**
     * Stateless singleton that writes the value into AppStrings.instance.summary.
     */
    override operator fun invoke(value: String) {AppStrings.instance.summary = value}
}
