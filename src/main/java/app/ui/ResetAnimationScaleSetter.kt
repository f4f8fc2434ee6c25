/*
 * Stores the given text as the reset animation scale string.
 */
package app.ui

object ResetAnimationScaleSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.resetAnimationScale = value
    }
}
