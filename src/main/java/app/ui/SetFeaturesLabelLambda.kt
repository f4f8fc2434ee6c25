package app.ui

/**
 * Stores each string it receives as AppStrings' featuresLabel.
 */
object SetFeaturesLabelLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.featuresLabel = newValue
        }
    }
