/*
 * Stores the given string as the shared atomic number label text.
 */
package app.ui

val atomicNumberLabelSetter = { value: String ->
    AppStrings.strings.atomicNumberLabel = value
}
