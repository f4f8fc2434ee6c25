/*
 * Single shared instance; each call assigns its string to AppStrings.strings.valueLabel.
 */
package app.ui

// Tags: KotlinLambda
object SetValueLabelLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.valueLabel = value
    }
}
