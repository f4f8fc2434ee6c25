package app.ui

/**
 * Stores the given text as AppStrings.strings.hydrogenBondDonor.
 */
object HydrogenBondDonorSetter : (String) -> Unit {
    /**
     * FeatureInfo returns this as the singular label for "H-Bond Donor".
     */
    override fun invoke(value: String) {
        AppStrings.strings.hydrogenBondDonor = value
    }
}
