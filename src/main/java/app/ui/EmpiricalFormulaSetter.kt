/*
 * Stores the given string as the shared empirical formula text.
 */
package app.ui

val empiricalFormulaSetter = { value: String ->
    AppStrings.strings.empiricalFormula = value
}
