/*
 * Single shared instance; each call assigns its string to AppStrings.strings.thankYouMessage.
 */
package app.ui

// Tags: KotlinLambda
object SetThankYouMessageLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.thankYouMessage = value
    }
}
