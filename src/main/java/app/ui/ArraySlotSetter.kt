/*
 * Writes each given string into AppStrings.stateHolder.descriptions at the index fixed at
 * construction.
 */
package app.ui

class ArraySlotSetter(private val index: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.stateHolder.descriptions[index] = value
    }
}
