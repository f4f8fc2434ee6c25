/*
 * Turns a PubChem feature name into the icon and the translated texts shown for it. It reads
 * AppStrings.strings on every call, so the texts always match what the strings hold at that
 * moment.
 */
package app.ui

import com.map.michael.chemistry.R

/**
 * Icon and translated singular/plural label of a PubChem feature name, for the features modal.
 * The same names as FeatureRadarViewHolder.getIconRes/getLabel on the Properties page.
 */
object FeatureInfo {
    /**
     * Every name gets the same drawable, and the name is not read.
     */
    fun iconFor(name: String): Int = R.drawable.ic_modal_feature

    /**
     * Returns a singular-to-plural pair for a known feature name, or null for any other name.
     * "Covalent Group" uses the covalent bond texts, and "Element" pairs element with
     * elementsLabel.
     */
    private fun labels(name: String): Pair<String, String>? = with(AppStrings.strings) {
        when (name) {
            "Tetrahedral Center" -> tetrahedralCenter to tetrahedralCenters
            "Planar Center" -> planarCenter to planarCenters
            "Covalent Group" -> covalentBond to covalentBonds
            "Anionic Center" -> anionicCenter to anionicCenters
            "Cationic Center" -> cationicCenter to cationicCenters
            "Hydrophobic Center" -> hydrophobicCenter to hydrophobicCenters
            "Bond Ring" -> bondRing to bondRings
            "H-Bond Donor" -> hydrogenBondDonor to hydrogenBondDonors
            "H-Bond Acceptor" -> hydrogenBondAcceptor to hydrogenBondAcceptors
            "Rotatable Bond" -> rotatableBond to rotatableBonds
            "Atom" -> atom to atoms
            "Element" -> element to elementsLabel
            else -> null
        }
    }

    /**
     * Falls back to the name itself when labels has no entry for it, so "Foo" stays "Foo".
     */
    fun singularName(name: String): String = labels(name)?.first ?: name

    fun pluralName(name: String): String = labels(name)?.second ?: name
}
