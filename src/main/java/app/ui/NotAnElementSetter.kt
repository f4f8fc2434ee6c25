/*
 * Stores the given string as the shared not-an-element text.
 */
package app.ui

val notAnElementSetter = { value: String ->
    AppStrings.strings.notAnElement = value
}
