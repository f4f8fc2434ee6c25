package app.ui

/**
 * Singleton callback. Each call replaces strings.infoLabel, so only the last value passed is kept.
 */
internal object SetTextLambda : (String) -> Unit {
                override fun invoke(value: String) {
                    AppStrings.strings.infoLabel = value
                }
            }
