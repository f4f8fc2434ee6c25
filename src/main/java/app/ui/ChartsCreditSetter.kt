package app.ui

internal class ChartsCreditSetter : (String) -> Unit {
    /**
     * Holds no state, so every instance writes the same shared field.
     */
    override fun invoke(value: String) {
        // Overwrites the charts credit with the given string each time it is called.
        AppStrings.strings.chartsCredit = value
    }
}
