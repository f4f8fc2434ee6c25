/*
 * Function object that writes its argument into AppStrings.strings.hydrogenBondDonors, replacing
 * the previous value.
 */
package app.ui

object HydrogenBondDonorsSetter : (String) -> Unit {
    override fun invoke(string: String) {
        AppStrings.strings.hydrogenBondDonors = string
    }
}
