/*
 * Single shared instance; each call assigns its string to AppStrings.strings.nameMode.
 */
package app.ui

// Tags: KotlinLambda
object SetNameModeLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.nameMode = value
    }
}
