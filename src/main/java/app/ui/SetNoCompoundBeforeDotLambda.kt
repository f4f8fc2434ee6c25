package app.ui

/**
 * Stores each string it receives as AppStrings' noCompoundBeforeDot.
 */
object SetNoCompoundBeforeDotLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.noCompoundBeforeDot = newValue
        }
    }
