/*
 * Stores the given string as the shared anionic centers text.
 */
package app.ui

val anionicCentersSetter = { value: String ->
    AppStrings.strings.anionicCenters = value
}
