/*
 * Each call of this function object overwrites the shared atoms text with its argument.
 */
package app.ui

/**
 * Sets AppStrings.strings.atoms.
 */
data object AtomsSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.atoms = value
    }

}
