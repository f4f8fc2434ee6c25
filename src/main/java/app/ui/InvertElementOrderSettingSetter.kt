/*
 * Stores the given string as the shared invert element order setting text.
 */
package app.ui

val invertElementOrderSettingSetter = { value: String ->
    AppStrings.strings.invertElementOrderSetting = value
}
