/*
 * Copies each string it receives into AppStrings.strings.infoLabel.
 */
package app.ui

internal object InfoLabelSetter : (String) -> Unit {
                override fun invoke(value: String) {
                    AppStrings.strings.infoLabel = value
                }
            }
