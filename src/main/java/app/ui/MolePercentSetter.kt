/*
 * Stores the given string as the shared mole percent text.
 */
package app.ui

val molePercentSetter = { value: String ->
    AppStrings.strings.molePercent = value
}
