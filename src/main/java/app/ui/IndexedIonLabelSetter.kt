package app.ui

class IndexedIonLabelSetter(private val i: Int) : (String) -> Unit {
    /**
     * i must be a valid index into stateHolder.ionLabels, or this throws.
     */
    override operator fun invoke(value: String) {AppStrings.stateHolder.ionLabels[i] = value}
}
