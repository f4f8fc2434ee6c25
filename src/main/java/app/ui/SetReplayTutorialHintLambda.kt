/*
 * Stores the given string in AppStrings.strings.replayTutorialHint, replacing the earlier value.
 */
package app.ui

internal class SetReplayTutorialHintLambda : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.replayTutorialHint = value
    }
}
