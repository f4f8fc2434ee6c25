package app.ui

/**
 * As a data object, its toString is just RotatableBondSetter.
 */
data object RotatableBondSetter : (String) -> Unit {
    override fun invoke(value: String) {
        // Stores the translated text as AppStrings.strings.rotatableBond, replacing the previous value.
        AppStrings.strings.rotatableBond = value
    }

}
