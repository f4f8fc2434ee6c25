/*
 * String callback that stores its argument as the shared missingSamples text in
 * AppStrings.strings.
 */
package app.ui

object MissingSamplesSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.missingSamples = value
    }
}
