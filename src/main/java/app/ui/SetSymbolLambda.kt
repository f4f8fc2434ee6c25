package app.ui

/**
 * Singleton callback. Each call replaces strings.unknownPhilicity, keeping only the last value.
 */
internal object SetSymbolLambda : (String) -> Unit {
                override fun invoke(value: String) {
                    strings.unknownPhilicity = value
                }
            }
