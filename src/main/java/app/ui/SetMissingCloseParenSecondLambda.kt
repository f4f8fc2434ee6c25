package app.ui

/**
 * Stores each string it receives as AppStrings' missingCloseParenSecond.
 */
object SetMissingCloseParenSecondLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.missingCloseParenSecond = newValue
        }
    }
