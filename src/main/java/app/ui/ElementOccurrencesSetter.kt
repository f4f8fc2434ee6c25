/*
 * Stores the given string in the occurrences table at the index fixed at construction.
 */
package app.ui

internal class ElementOccurrencesSetter(private val index: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.stateHolder.occurrences[index] = value
    }
}
