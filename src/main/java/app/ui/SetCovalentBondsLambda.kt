package app.ui

/**
 * Stores each string it receives as AppStrings' covalentBonds.
 */
object SetCovalentBondsLambda : (String) -> Unit {
        override fun invoke(newValue: String) {
            AppStrings.strings.covalentBonds = newValue
        }
    }
