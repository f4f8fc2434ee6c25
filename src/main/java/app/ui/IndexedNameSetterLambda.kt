package app.ui

class IndexedNameSetterLambda(private val index: Int) : (String) -> Unit {
    /**
     * index must be a valid index into stateHolder.names; ElementAdapter reads names from that list.
     */
    override operator fun invoke(value: String) {AppStrings.stateHolder.names[index] = value}
}
