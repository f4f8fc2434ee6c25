/*
 * Stores the given string as the shared tap-to-enter text.
 */
package app.ui

val tapToEnterSetter = { value: String ->
    AppStrings.strings.tapToEnter = value
}
