/*
 * Function object storing the given string as the shared negative string.
 */
package app.ui

object NegativeSetter  : Function1<String, Unit> {
    override fun invoke(value: String): Unit {
        AppStrings.strings.negative = value
    }

}
