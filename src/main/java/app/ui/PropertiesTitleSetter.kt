/*
 * Stores the given text as the properties title string.
 */
package app.ui

object PropertiesTitleSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.propertiesTitle = value
    }
}
