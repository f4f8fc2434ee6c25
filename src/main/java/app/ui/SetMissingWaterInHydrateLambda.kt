/*
 * Single shared instance; each call assigns its string to
 * AppStrings.strings.missingWaterInHydrate.
 */
package app.ui

// Tags: KotlinLambda
object SetMissingWaterInHydrateLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.missingWaterInHydrate = value
    }
}
