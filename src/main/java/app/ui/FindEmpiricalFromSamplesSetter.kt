/*
 * String callback that stores its argument as the shared findEmpiricalFromSamples text in
 * AppStrings.strings.
 */
package app.ui

object FindEmpiricalFromSamplesSetter : (String) -> Unit {
    override fun invoke(value: String) {
        AppStrings.strings.findEmpiricalFromSamples = value
    }
}
