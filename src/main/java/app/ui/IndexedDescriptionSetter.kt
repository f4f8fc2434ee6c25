package app.ui

/**
 * Index is fixed at construction and must be within descriptions's range when invoked.
 */
class IndexedDescriptionSetter(private val index: Int) : (String) -> Unit {
    override fun invoke(string: String) {
        // Replaces the English default that ElementStore built for this element.
        AppStrings.stateHolder.descriptions[index] = string
    }
}
