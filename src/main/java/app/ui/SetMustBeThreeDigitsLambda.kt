/*
 * Single shared instance; each call assigns its string to AppStrings.strings.mustBeThreeDigits.
 */
package app.ui

// Tags: KotlinLambda
object SetMustBeThreeDigitsLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.mustBeThreeDigits = value
    }
}
