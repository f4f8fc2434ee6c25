package app.ui

/**
 * An element of a formula: atomNum is its atomic number, index its place in [symbols] and order
 * its place in the formula.
 */
data class Element(val atomNum: Int, val order: Int) {
    /**
     * H (atomNum 1) has index 0 in symbols, weights, categories and the other per-element lists.
     */
    val index = atomNum - 1

    companion object {
        /**
         * 118 symbols in atomic-number order. The per-element arrays are read by the same index,
         * so they must stay in this order and length.
         */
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

        /** The weight of the element at index; rounded gives the usual four-figure table value (H 1.008, O 16.00). */
        fun massOf(index: Int, rounded: Boolean): Double =
            if (rounded) java.math.BigDecimal(weights[index]).round(java.math.MathContext(4)).toDouble()
            else weights[index]

        /** Category per element: 0 nonmetal, 1 noble gas, 2 alkali metal, 3 alkaline earth metal, 4 metalloid,
         * 5 halogen, 6 post-transition metal, 7 transition metal, 8 lanthanide, 9 actinide. */
        val categories = intArrayOf(0, 1, 2, 3, 4, 0, 0, 0, 5, 1, 2, 3, 6, 4, 0, 0, 5, 1, 2, 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 6, 4, 4, 0, 5, 1, 2, 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 6, 6, 4, 4, 5, 1, 2, 3, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 5, 1, 2, 3, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 5, 1)

        /** Group per element as text; the lanthanides after La and actinides after Ac have none ("-"). */
        val groups = List(symbols.size) { i ->
            val z = i + 1
            // These are the first atomic numbers of periods 1 to 7. Cl (17) takes 11, the start of
            // period 3.
            val start = intArrayOf(1, 3, 11, 19, 37, 55, 87).last { it <= z }
            // The offset within the period: Cl gives 17 - 11 = 6.
            val pos = z - start
            when {
                // H and He sit at the ends of period 1, so they are set directly.
                z == 1 -> "1"; z == 2 -> "18"
                // In periods 2 and 3 the first two go in groups 1 and 2, then the rest skip ten
                // groups. B (offset 2) gives 13 and Cl (offset 6) gives 17.
                start < 19 -> if (pos < 2) "${pos + 1}" else "${pos + 11}"
                // Periods 4 and 5 fill groups 1 to 18 in order. Fe (26, offset 7) gives 8.
                start < 55 -> "${pos + 1}"
                // In periods 6 and 7, offsets 0 to 2 are groups 1 to 3, with La (offset 2) in
                // group 3.
                pos < 3 -> "${pos + 1}"
                // Offsets 3 to 16 (Ce to Lu, Th to Lr) have no group.
                pos < 17 -> "-"
                else -> "${pos - 13}"
            }
        }

        /** Common oxidation states of the first 36 elements; later ones show none. */
        val oxidationNumbers = listOf(
            "-1,+1", "0", "+1", "+2", "+3", "-4,+2,+4", "-3,+3,+5", "-2", "-1", "0", "+1", "+2", "+3", "-4,+4",
            "-3,+3,+5", "-2,+2,+4,+6", "-1,+1,+3,+5,+7", "0", "+1", "+2", "+3", "+2,+3,+4", "+2,+3,+4,+5",
            "+2,+3,+6", "+2,+3,+4,+6,+7", "+2,+3", "+2,+3", "+2,+3", "+1,+2", "+2", "+3", "+2,+4", "-3,+3,+5",
            "-2,+4,+6", "-1,+1,+5", "0,+2"
        ) + List(symbols.size - 36) { "" }

        /** Ground-state electron configuration by the Aufbau order with the noble-gas core, with the
         * usual exceptions (Cr, Cu, Mo, Ag, Au, Pd ...). */
        val electronConfigs = List(symbols.size) { i ->
            val exceptions = mapOf(24 to "[Ar] 3d5 4s1", 29 to "[Ar] 3d10 4s1", 41 to "[Kr] 4d4 5s1", 42 to "[Kr] 4d5 5s1",
                44 to "[Kr] 4d7 5s1", 45 to "[Kr] 4d8 5s1", 46 to "[Kr] 4d10", 47 to "[Kr] 4d10 5s1", 57 to "[Xe] 5d1 6s2",
                58 to "[Xe] 4f1 5d1 6s2", 64 to "[Xe] 4f7 5d1 6s2", 78 to "[Xe] 4f14 5d9 6s1", 79 to "[Xe] 4f14 5d10 6s1",
                89 to "[Rn] 6d1 7s2", 90 to "[Rn] 6d2 7s2", 91 to "[Rn] 5f2 6d1 7s2", 92 to "[Rn] 5f3 6d1 7s2",
                93 to "[Rn] 5f4 6d1 7s2", 96 to "[Rn] 5f7 6d1 7s2")
            // Later offsets drop 13: Hf (72, offset 17) gives 4 and Rn (86, offset 31) gives 18.
            val z = i + 1
            // A listed exception replaces the computed configuration.
            exceptions[z] ?: run {
                val cores = listOf(86 to "[Rn]", 54 to "[Xe]", 36 to "[Kr]", 18 to "[Ar]", 10 to "[Ne]", 2 to "[He]")
                // Takes the largest noble gas strictly below z, so Ne itself shows as "[He] 2s2
                // 2p6", while Na gets "[Ne]".
                val core = cores.firstOrNull { it.first < z }
                val order = listOf("1s" to 2, "2s" to 2, "2p" to 6, "3s" to 2, "3p" to 6, "4s" to 2, "3d" to 10, "4p" to 6,
                    "5s" to 2, "4d" to 10, "5p" to 6, "6s" to 2, "4f" to 14, "5d" to 10, "6p" to 6, "7s" to 2, "5f" to 14,
                    "6d" to 10, "7p" to 6)
                var left = z
                // Fills subshells in Aufbau order until the electrons run out. Fe (26) ends with
                // 4s2 3d6.
                val shells = order.map { (name, size) -> val n = minOf(left, size); left -= n; name to n }.filter { it.second > 0 }
                var skip = core?.first ?: 0
                // Drops the core's electrons from the front. The cores end on full subshells, so
                // whole subshells go: Fe loses everything up to 3p6.
                val outer = shells.filter { (_, n) -> if (skip >= n) { skip -= n; false } else true }
                    .sortedBy { (it.first[0] - '0') * 10 + "spdf".indexOf(it.first[1]) }
                ((core?.let { listOf(it.second) } ?: listOf()) + outer.map { "${it.first}${it.second}" }).joinToString(" ")
            }
        }

        /**
         * Index 42 is Tc, 60 is Pm, and 83 onward is Po and heavier.
         */
        fun isRadioactive(index: Int): Boolean = index == 42 || index == 60 || index >= 83

        fun hasIndicator(index: Int): Boolean = isRadioactive(index)

        /**
         * The element_categories resource must list its names in the 0 to 9 order of categories.
         */
        fun categoryName(index: Int, context: android.content.Context): String =
            context.resources.getStringArray(com.map.michael.chemistry.R.array.element_categories)[categories[index]]

        /**
         * Shows the category name, then the rounded weight as a Double. O gives "… · 16.0",
         * because 16.00 loses its zeros.
         */
        fun getPreviewText(index: Int, context: android.content.Context): String =
            "${categoryName(index, context)} · ${massOf(index, true)}"

        /** Puts the descriptions and occurrences from the resources into AppStrings.stateHolder;
         * an element without its own text gets the generic one. */
        fun loadTexts(context: android.content.Context) {
            val res = context.resources
            val descriptions = res.getStringArray(com.map.michael.chemistry.R.array.element_descriptions)
            val occurrences = res.getStringArray(com.map.michael.chemistry.R.array.element_occurrences)
            val store = AppStrings.stateHolder
            // store.names must already be filled, because the generic description uses it.
            for (i in symbols.indices) {
                // Only entries whose occurrence is still empty are filled, so calling this again
                // keeps earlier texts.
                if (store.occurrences[i].isEmpty()) {
                    // A resource array shorter than 118 leaves the later elements with the generic
                    // text.
                    store.descriptions[i] = descriptions.getOrNull(i) ?: res.getString(com.map.michael.chemistry.R.string.element_description_generic, store.names[i], categoryName(i, context).lowercase())
                    store.occurrences[i] = occurrences.getOrNull(i) ?: res.getString(com.map.michael.chemistry.R.string.element_occurrence_generic)
                }
            }
        }
        /** "1.008 u": the element's table weight, for the element rows. */
        fun massText(index: Int, context: android.content.Context): String =
            "${ActivityUtils.formatNumber(massOf(index, true), context)} u"

        /** "Period 2": the period from the atomic number (rows start at 1, 3, 11, 19, 37, 55, 87). */
        fun titleFor(index: Int, context: android.content.Context): String =
            "${AppStrings.strings.periodLabel} ${intArrayOf(1, 3, 11, 19, 37, 55, 87).count { it <= index + 1 }}"

        /** Whether the element modal has a description to show for this element. */
        fun hasInfo(index: Int): Boolean = AppStrings.stateHolder.descriptions[index].isNotEmpty()

        /** The weight the calculations use (the four-figure table value), for sample masses to moles. */
        fun atomicWeight(index: Int, context: android.content.Context): Double = massOf(index, true)
    }
}
