/*
 * Single shared instance; each call assigns its string to AppStrings.strings.cantHaveZero.
 */
package app.ui

// Tags: KotlinLambda
object SetCantHaveZeroLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.cantHaveZero = value
    }
}
