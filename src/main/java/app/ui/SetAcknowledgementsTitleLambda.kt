/*
 * Single shared instance; each call assigns its string to
 * AppStrings.strings.acknowledgementsTitle.
 */
package app.ui

// Tags: KotlinLambda
object SetAcknowledgementsTitleLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.acknowledgementsTitle = value
    }
}
