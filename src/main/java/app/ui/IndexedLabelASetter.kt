package app.ui

/**
 * Index is fixed at construction and must be within labelsA's range when invoked.
 */
class IndexedLabelASetter(private val index: Int) : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.stateHolder.labelsA[index] = string
    }
}
