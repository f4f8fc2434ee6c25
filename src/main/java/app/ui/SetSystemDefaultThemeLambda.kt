package app.ui

/**
 * Stores each string it receives as AppStrings' systemDefaultTheme.
 */
object SetSystemDefaultThemeLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.systemDefaultTheme = newValue
        }
    }
