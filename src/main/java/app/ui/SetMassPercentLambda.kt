/*
 * Single shared instance; each call assigns its string to AppStrings.strings.massPercent.
 */
package app.ui

// Tags: KotlinLambda
object SetMassPercentLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.massPercent = value
    }
}
