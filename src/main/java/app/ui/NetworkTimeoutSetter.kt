/*
 * Stores the given string as the shared network timeout text.
 */
package app.ui

val networkTimeoutSetter = { value: String ->
    AppStrings.strings.networkTimeout = value
}
