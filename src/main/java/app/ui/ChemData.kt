/*
 * Holds fixed lookup tables for ions and molecules, each formula written as an array of element
 * symbol and atom count pairs built with Kotlin's infix to. flags is a 30 by 17 grid of short
 * string codes. Its row count matches the 30 cations and its column count matches the 17 anions,
 * so flags[i][j] belongs to cations[i] combined with anions[j]. molecules maps whole formulas
 * straight to a code from the same set of strings, with no pairing step.
 */
package app.ui

/**
 * As a Kotlin object, ChemData is created once on first use and shared by every caller. Its tables
 * are val properties of Array type, so the references cannot be reassigned, but any element can
 * still be overwritten at runtime, and that would change the data for all callers. The grid uses
 * the codes "s", "ss", "i", "r" and the empty string; some cells are empty, such as flags[12][11].
 */
internal object ChemData {

        // one row per entry of cations, one column per entry of anions
        val flags = arrayOf(
            arrayOf("s",  "s",  "s",    "s",   "s",   "s",   "r",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s"),
            arrayOf("s",  "s",  "s",    "s",   "s",   "s",   "s",   "s",   "s",   "ss",  "s",   "s",   "s",   "s",   "s",   "s",   "s"),
            arrayOf("ss", "s",  "s",    "s",   "r",   "r",   "r",   "r",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "ss"),
            arrayOf("s",  "s",  "s",    "s",   "r",   "r",   "r",   "r",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s"),
            arrayOf("s",  "s",  "s",    "s",   "r",   "r",   "r",   "r",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "s"),
            arrayOf("s",  "s",  "s",    "s",   "r",   "r",   "r",   "r",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "i",   "i"),
            arrayOf("s",  "s",  "s",    "s",   "r",   "r",   "r",   "r",   "s",   "s",   "s",   "s",   "s",   "s",   "s",   "i",   "s"),
            arrayOf("s",  "s",  "s",    "r",   "i",   "r",   "s",   "r",   "i",   "s",   "s",   "s",   "s",   "i",   "s",   "i",   "s"),
            arrayOf("ss", "s",  "s",    "s",   "i",   "r",   "r",   "r",   "i",   "s",   "s",   "s",   "s",   "i",   "s",   "ss",  "i"),
            arrayOf("i",  "s",  "s",    "s",   "r",   "r",   "r",   "r",   "ss",  "s",   "s",   "s",   "s",   "i",   "ss",  "i",   "i"),
            arrayOf("ss", "s",  "s",    "s",   "r",   "ss",  "i",   "r",   "s",   "s",   "s",   "s",   "s",   "i",   "i",   "i",   "ss"),
            arrayOf("ss", "s",  "s",    "s",   "r",   "s",   "r",   "r",   "s",   "s",   "s",   "s",   "s",   "ss",  "i",   "i",   "i"),
            arrayOf("r",  "s",  "r",    "s",   "s",   "r",   "r",   "s",   "s",   "s",   "s",   "",   "s",   "",   "s",   "",   "i"),
            arrayOf("s",  "s",  "s",    "s",   "i",   "r",   "r",   "i",   "i",   "r",   "s",   "s",   "s",   "r",   "s",   "i",   "i"),
            arrayOf("ss", "s",  "s",    "r",   "i",   "s",   "r",   "i",   "i",   "s",   "s",   "s",   "s",   "r",   "ss",  "",    "i"),
            arrayOf("s",  "s",  "s",    "s",   "i",   "i",   "i",   "i",   "i",   "s",   "i",   "s",   "s",   "i",   "s",   "i",   "i"),
            arrayOf("s",  "s",  "s",    "s",   "i",   "i",   "i",   "i",   "i",   "s",   "s",   "s",   "s",   "i",   "s",   "i",   "i"),
            arrayOf("s",  "s",  "s",    "s",   "i",   "i",   "i",   "i",   "i",   "i",   "s",   "s",   "s",   "i",   "s",   "i",   "i"),
            arrayOf("s",  "s",  "s",    "s",   "i",   "i",   "i",   "i",   "i",   "i",   "s",   "s",   "s",   "i",   "s",   "i",   "i"),
            arrayOf("ss", "s",  "s",    "",    "i",   "i",   "i",   "i",   "i",   "i",   "i",   "s",   "s",   "r",   "s",   "i",   "i"),
            arrayOf("ss", "s",  "s",    "s",   "i",   "i",   "i",   "i",   "i",   "i",   "s",   "s",   "s",   "i",   "s",   "i",   "i"),
            arrayOf("s",  "s",  "s",    "s",   "i",   "i",   "i",   "r",   "i",   "s",   "ss",  "s",   "r",   "i",   "s",   "ss",  "i"),
            arrayOf("r",  "s",  "s",    "i",   "i",   "i",   "i",   "i",   "i",   "s",   "ss",  "s",   "s",   "i",   "r",   "i",   "i"),
            arrayOf("ss", "s",  "ss",   "ss",  "i",   "i",   "i",   "r",   "i",   "ss",  "ss",  "s",   "s",   "i",   "i",   "ss",  "i"),
            arrayOf("i",  "s",  "s",    "s",   "i",   "i",   "",   "i",    "",   "",     "s",   "s",   "",   "",     "s",   "",    "i"),
            arrayOf("i",  "ss", "ss",   "s",   "i",   "i",   "i",   "i",   "i",   "s",   "s",   "s",   "s",   "i",   "i",   "",    "i"),
            arrayOf("s",  "s",  "s",    "i",   "i",   "ss",  "",   "i",    "i",   "s",   "s",   "s",   "s",   "r",   "s",   "ss",  "i"),
            arrayOf("r",  "r",  "r",    "r",   "i",   "i",   "i",   "",   "i",    "",     "",   "s",   "r",   "",    "r",   "i",   "i"),
            arrayOf("s",  "i",  "i",    "i",   "i",   "i",   "i",   "ss", "i",   "i",   "ss",  "s",   "s",   "i",   "ss",  "i",   "i"),
            arrayOf("i",  "s",  "ss",   "i",   "i",   "i",   "",   "i",    "i",   "s",   "",     "s",   "s",   "i",   "s",   ""    ,""),
        )
        /**
         * Each anion is a Pair whose first part lists its elements with atom counts and whose
         * second part is an integer from 1 to 3. Elements keep their written order and are not
         * sorted: index 10 is S, C, N while index 9 is C, N. Position matters, because index j is
         * column j in every flags row. Inserting or reordering an entry here shifts every later
         * column unless flags changes the same way. For example, index 5 (S, 2) gives "i" in row
         * 16 and "ss" in row 26.
         */
        val anions = arrayOf(
            arrayOf("F" to 1) to 1,
            arrayOf("Cl" to 1) to 1,
            arrayOf("Br" to 1) to 1,
            arrayOf("I" to 1) to 1,
            arrayOf("O" to 1) to 2,
            arrayOf("S" to 1) to 2,
            arrayOf("Se" to 1) to 2,
            arrayOf("N" to 1) to 3,
            arrayOf("O" to 1, "H" to 1) to 1,
            arrayOf("C" to 1, "N" to 1) to 1,
            arrayOf("S" to 1, "C" to 1, "N" to 1) to 1,
            arrayOf("N" to 1, "O" to 3) to 1,
            arrayOf("C" to 2, "H" to 3, "O" to 2) to 1,
            arrayOf("C" to 1, "O" to 3) to 2,
            arrayOf("S" to 1, "O" to 4) to 2,
            arrayOf("C" to 2, "O" to 4) to 2,
            arrayOf("P" to 1, "O" to 4) to 3,
        )
        /**
         * Each cation has the same shape as an anion, with an integer from 1 to 4. Fe appears
         * twice, at index 16 with 2 and at index 26 with 3, so the element list alone does not
         * identify a row; only the integer separates them. Index i is row i of flags, so these 30
         * entries must stay in step with the 30 rows there. For example, row 16 holds "i" in
         * column 6 (Se), while row 26 holds an empty string there.
         */
        val cations = arrayOf(
            arrayOf("N" to 1, "H" to 4) to 1,
            arrayOf("H" to 1) to 1,
            arrayOf("Li" to 1) to 1,
            arrayOf("Na" to 1) to 1,
            arrayOf("K" to 1) to 1,
            arrayOf("Rb" to 1) to 1,
            arrayOf("Cs" to 1) to 1,
            arrayOf("Be" to 1) to 2,
            arrayOf("Mg" to 1) to 2,
            arrayOf("Ca" to 1) to 2,
            arrayOf("Sr" to 1) to 2,
            arrayOf("Ba" to 1) to 2,
            arrayOf("B" to 1) to 3,
            arrayOf("Al" to 1) to 3,
            arrayOf("Ga" to 1) to 3,
            arrayOf("Mn" to 1) to 2,
            arrayOf("Fe" to 1) to 2,
            arrayOf("Co" to 1) to 2,
            arrayOf("Ni" to 1) to 2,
            arrayOf("Cu" to 1) to 2,
            arrayOf("Zn" to 1) to 2,
            arrayOf("Sn" to 1) to 2,
            arrayOf("Hg" to 1) to 2,
            arrayOf("Pb" to 1) to 2,
            arrayOf("V" to 1) to 3,
            arrayOf("Cr" to 1) to 3,
            arrayOf("Fe" to 1) to 3,
            arrayOf("Ti" to 1) to 4,
            arrayOf("Ag" to 1) to 1,
            arrayOf("Au" to 1) to 3,
        )

        /**
         * Whole compounds, each mapped straight to a code with no integer; only "s", "ss" and "i"
         * occur in this table. Several entries share elements and differ only in counts, such as
         * C2H6O1 and C2H6O2 at indices 9 and 10. Others differ by a single element, such as
         * C6H18N3OP and C6H18N3P. Telling them apart therefore needs both the symbols and the
         * counts, with exactly the same set of elements. NaHCO3 is listed here, and no cation and
         * anion pair above gives that formula.
         */
        val molecules = arrayOf(
            arrayOf("Na" to 1, "H" to 1, "C" to 1, "O" to 3) to "s", // sodium bicarbonate
            arrayOf("C" to 6, "H" to 12, "O" to 6) to "s", // glucose
            arrayOf("C" to 12, "H" to 22, "O" to 11) to "s", // sucrose (table sugar)
            arrayOf("C" to 5, "H" to 10, "O" to 4) to "s",
            arrayOf("C" to 5, "H" to 10, "O" to 5) to "s",
            arrayOf("C" to 6, "H" to 10, "O" to 5) to "s",
            arrayOf("C" to 2, "H" to 3, "N" to 1) to "s", // acetonitrile
            arrayOf("C" to 2, "H" to 4, "Cl" to 2) to "ss", // dichloroethane
            arrayOf("C" to 2, "H" to 4, "O" to 2) to "s", // acetic acid
            arrayOf("C" to 2, "H" to 6, "O" to 1) to "s", // ethanol
            arrayOf("C" to 2, "H" to 6, "O" to 2) to "s", // ethylene glycol
            arrayOf("C" to 2, "H" to 6, "O" to 1, "S" to 1) to "s", // dimethyl sulfoxide (DMSO)
            arrayOf("C" to 3, "H" to 6, "O" to 1) to "s",
            arrayOf("C" to 3, "H" to 7, "N" to 1, "O" to 1) to "s",
            arrayOf("C" to 3, "H" to 8, "O" to 1) to "s", // propanol isomer
            arrayOf("C" to 3, "H" to 8, "O" to 3) to "s", // glycerol
            arrayOf("C" to 4, "H" to 8, "O" to 1) to "s",
            arrayOf("C" to 4, "H" to 8, "O" to 2) to "s",
            arrayOf("C" to 4, "H" to 10, "O" to 1) to "s", // butanol isomer
            arrayOf("C" to 4, "H" to 10, "O" to 2) to "s", // butanediol
            arrayOf("C" to 4, "H" to 10, "O" to 3) to "s",
            arrayOf("C" to 5, "H" to 5, "N" to 1) to "s", // pyridine
            arrayOf("C" to 5, "H" to 12) to "ss", // pentane
            arrayOf("C" to 5, "H" to 12, "O" to 1) to "s", // pentanol
            arrayOf("C" to 6, "H" to 5, "Cl" to 1) to "ss", // chlorobenzene
            arrayOf("C" to 6, "H" to 6) to "ss", // benzene
            arrayOf("C" to 6, "H" to 12) to "i", // cyclohexane
            arrayOf("C" to 6, "H" to 14) to "i", // hexane
            arrayOf("C" to 6, "H" to 14, "O" to 3) to "s",
            arrayOf("C" to 6, "H" to 15, "N" to 1) to "ss",
            arrayOf("C" to 6, "H" to 18, "N" to 3, "O" to 1, "P" to 1) to "s",
            arrayOf("C" to 6, "H" to 18, "N" to 3, "P" to 1) to "s",
            arrayOf("C" to 7, "H" to 8) to "ss", // toluene
            arrayOf("C" to 7, "H" to 16) to "ss", // heptane
            arrayOf("C" to 8, "H" to 10) to "i",
            arrayOf("C" to 1, "Cl" to 4) to "ss", // carbon tetrachloride
            arrayOf("C" to 1, "H" to 2, "Cl" to 2) to "s", // dichloromethane
            arrayOf("C" to 1, "H" to 3, "N" to 1, "O" to 2) to "s", // nitromethane
            arrayOf("C" to 1, "H" to 4, "O" to 1) to "s", // methanol
            arrayOf("C" to 5, "H" to 9, "N" to 1, "O" to 1) to "s",
            arrayOf("C" to 1, "H" to 1, "Cl" to 3) to "s", // chloroform
        )

    }
