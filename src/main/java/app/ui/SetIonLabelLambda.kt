/*
 * Writes each received string into ionLabels at the index fixed at construction.
 */
package app.ui

internal class SetIonLabelLambda(
    private val index: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.stateHolder.ionLabels[index] = value
    }
}
