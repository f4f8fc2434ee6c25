/*
 * Stores the given string as the shared consultant thanks text.
 */
package app.ui

val consultantThanksSetter = { value: String ->
    AppStrings.strings.consultantThanks = value
}
