package app.ui

/**
 * Stores each string it receives as AppStrings' highlyLipophilic.
 */
object SetHighlyLipophilicLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.highlyLipophilic = newValue
        }
    }
