package app.ui

/**
 * An element of a formula: atomNum is its atomic number, index its place in [symbols] and order
 * its place in the formula.
 */
data class Element(val atomNum: Int, val order: Int) {
    val index = atomNum - 1

    companion object {
        val symbols = listOf(
            "H", "He", "Li", "Be", "B", "C", "N", "O", "F", "Ne", "Na", "Mg", "Al", "Si", "P", "S", "Cl", "Ar",
            "K", "Ca", "Sc", "Ti", "V", "Cr", "Mn", "Fe", "Co", "Ni", "Cu", "Zn", "Ga", "Ge", "As", "Se", "Br", "Kr",
            "Rb", "Sr", "Y", "Zr", "Nb", "Mo", "Tc", "Ru", "Rh", "Pd", "Ag", "Cd", "In", "Sn", "Sb", "Te", "I", "Xe",
            "Cs", "Ba", "La", "Ce", "Pr", "Nd", "Pm", "Sm", "Eu", "Gd", "Tb", "Dy", "Ho", "Er", "Tm", "Yb", "Lu",
            "Hf", "Ta", "W", "Re", "Os", "Ir", "Pt", "Au", "Hg", "Tl", "Pb", "Bi", "Po", "At", "Rn",
            "Fr", "Ra", "Ac", "Th", "Pa", "U", "Np", "Pu", "Am", "Cm", "Bk", "Cf", "Es", "Fm", "Md", "No", "Lr",
            "Rf", "Db", "Sg", "Bh", "Hs", "Mt", "Ds", "Rg", "Cn", "Nh", "Fl", "Mc", "Lv", "Ts", "Og"
        )

        /** Standard atomic weights; for elements without one, the mass number of the longest-lived isotope. */
        val weights = doubleArrayOf(
            1.008, 4.002602, 6.94, 9.0121831, 10.81, 12.011, 14.007, 15.999, 18.998403163, 20.1797,
            22.98976928, 24.305, 26.9815385, 28.085, 30.973761998, 32.06, 35.45, 39.948, 39.0983, 40.078,
            44.955908, 47.867, 50.9415, 51.9961, 54.938044, 55.845, 58.933194, 58.6934, 63.546, 65.38,
            69.723, 72.630, 74.921595, 78.971, 79.904, 83.798, 85.4678, 87.62, 88.90584, 91.224,
            92.90637, 95.95, 98.0, 101.07, 102.90550, 106.42, 107.8682, 112.414, 114.818, 118.710,
            121.760, 127.60, 126.90447, 131.293, 132.90545196, 137.327, 138.90547, 140.116, 140.90766, 144.242,
            145.0, 150.36, 151.964, 157.25, 158.92535, 162.500, 164.93033, 167.259, 168.93422, 173.045,
            174.9668, 178.49, 180.94788, 183.84, 186.207, 190.23, 192.217, 195.084, 196.966569, 200.592,
            204.38, 207.2, 208.98040, 209.0, 210.0, 222.0, 223.0, 226.0, 227.0, 232.0377,
            231.03588, 238.02891, 237.0, 244.0, 243.0, 247.0, 247.0, 251.0, 252.0, 257.0,
            258.0, 259.0, 266.0, 267.0, 268.0, 269.0, 270.0, 277.0, 278.0, 281.0,
            282.0, 285.0, 286.0, 289.0, 290.0, 293.0, 294.0, 294.0
        )

        /** The weight of the element at index; ap gives the usual four-figure table value (H 1.008, O 16.00). */
        fun massOf(index: Int, ap: Boolean): Double =
            if (ap) java.math.BigDecimal(weights[index]).round(java.math.MathContext(4)).toDouble()
            else weights[index]

        // -- pages --
        /** Common oxidation states of the first 36 elements; later ones show none. */
        val oxidationNumbers = listOf(
            "-1,+1", "0", "+1", "+2", "+3", "-4,+2,+4", "-3,+3,+5", "-2", "-1", "0", "+1", "+2", "+3", "-4,+4",
            "-3,+3,+5", "-2,+2,+4,+6", "-1,+1,+3,+5,+7", "0", "+1", "+2", "+3", "+2,+3,+4", "+2,+3,+4,+5",
            "+2,+3,+6", "+2,+3,+4,+6,+7", "+2,+3", "+2,+3", "+2,+3", "+1,+2", "+2", "+3", "+2,+4", "-3,+3,+5",
            "-2,+4,+6", "-1,+1,+5", "0,+2"
        ) + List(symbols.size - 36) { "" }

        /** "1.008 u": the element's table weight, for the element rows. */
        fun massText(index: Int, context: android.content.Context): String =
            "${ActivityUtils.formatNumber(massOf(index, true), context)} u"

        /** "Period 2": the period from the atomic number (rows start at 1, 3, 11, 19, 37, 55, 87). */
        fun titleFor(index: Int, context: android.content.Context): String =
            "${AppStrings.strings.periodLabel} ${intArrayOf(1, 3, 11, 19, 37, 55, 87).count { it <= index + 1 }}"

        /** Whether the element modal has a description to show for this element. */
        fun hasInfo(index: Int): Boolean = AppStrings.stateHolder.descriptions[index].isNotEmpty()
    }
}
