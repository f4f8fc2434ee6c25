/*
 * Stores each received string as unknownPhilicity in AppStrings.strings.
 */
package app.ui

internal object UnknownPhilicitySetter : (String) -> Unit {
                override fun invoke(value: String) {
                    AppStrings.strings.unknownPhilicity = value
                }
            }
