/*
 * Stores the given string as the shared too-many-elements text.
 */
package app.ui

val tooManyElementsSetter = { value: String ->
    AppStrings.strings.tooManyElements = value
}
