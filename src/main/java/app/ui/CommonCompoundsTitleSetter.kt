/*
 * Stores the given string as the shared common compounds title.
 */
package app.ui

val commonCompoundsTitleSetter = { value: String ->
    AppStrings.strings.commonCompoundsTitle = value
}
