package app.ui

class IndexedSetterLambda(private val i: Int) : (String) -> Unit {
    /**
     * i must be a valid index into stateHolder.values, or this throws.
     */
    override operator fun invoke(value: String) {AppStrings.stateHolder.values[i] = value}
}
