package app.ui

/**
 * Replaces the "<name> ion" default for one element.
 */
class IndexedIonLabelSetter(private val index: Int) : (String) -> Unit {
    /**
     * index must be a valid index into stateHolder.ionLabels, or this throws.
     */
    override operator fun invoke(value: String) {AppStrings.stateHolder.ionLabels[index] = value}
}
