/*
 * Called with a text, it overwrites AppStrings.strings.replayTutorial with it.
 */
package app.ui

object ReplayTutorialSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.replayTutorial = value
    }
}
