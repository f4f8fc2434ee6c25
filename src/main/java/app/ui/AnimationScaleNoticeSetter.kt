/*
 * Stores the given text as the animation scale notice string.
 */
package app.ui

object AnimationScaleNoticeSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.animationScaleNotice = value
    }
}
