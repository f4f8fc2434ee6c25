/*
 * Single shared instance; each call assigns its string to AppStrings.strings.invalidInput.
 */
package app.ui

// Tags: KotlinLambda
object SetInvalidInputLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.invalidInput = value
    }
}
