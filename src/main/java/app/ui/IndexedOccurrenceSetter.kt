package app.ui

/**
 * Index is fixed at construction and must be within occurrences's range when invoked.
 */
class IndexedOccurrenceSetter(private val index: Int) : (String) -> Unit {
    /**
     * Writes the same slot as ElementOccurrencesSetter built with the same index.
     */
    override fun invoke(string: String) {
        AppStrings.stateHolder.occurrences[index] = string
    }
}
