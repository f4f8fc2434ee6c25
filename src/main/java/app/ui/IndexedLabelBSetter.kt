package app.ui

/**
 * Index is fixed at construction and must be within labelsB's range when invoked.
 */
class IndexedLabelBSetter(private val index: Int) : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.stateHolder.occurrences[index] = string
    }
}
