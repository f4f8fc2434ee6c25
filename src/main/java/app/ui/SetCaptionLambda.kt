package app.ui

internal class SetCaptionLambda : (String) -> Unit {
    override fun invoke(value: String) {
        // Overwrites the shared caption with the given string each time it is called.
        AppStrings.strings.caption = value
    }
}
