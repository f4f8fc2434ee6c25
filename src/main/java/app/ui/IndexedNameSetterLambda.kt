package app.ui

class IndexedNameSetterLambda(private val k: Int) : (String) -> Unit {
    /**
     * k must be a valid index into stateHolder.names; ElementAdapter reads names from that list.
     */
    override operator fun invoke(value: String) {AppStrings.stateHolder.names[k] = value}
}
