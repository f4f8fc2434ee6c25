/*
 * Builds Calculation objects straight from formulas under the Robolectric runner and checks their
 * numbers. The checks cover molar mass, the molecular formula, mass and mole percentages, the
 * empirical reduction and the solubility lookup.
 */
package app.ui

import com.map.brilavio.SearchMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalculationTest {
    /**
     * The formula is passed as both of the first two arguments, in FORMULA mode.
     */
    private fun calc(formula: String) = Calculation(formula, formula, SearchMode.FORMULA)

    /**
     * Maps each symbol to its percent; associate keeps the last value if a symbol repeats.
     */
    private fun percents(data: List<CompData>) = data.associate { it.sym to it.percent }

    @Test
    fun waterGivesMolarMassAndComposition() {
        val c = calc("H2O")
        // Two H at 1.008 plus one O give 18.016, so H is 2.016 / 18.016 ≈ 0.1119 of the mass.
        assertEquals(18.016, c.mass, 0.001)
        assertEquals("H2O", c.molecularFormula)
        val mass = percents(c.massData.compList)
        assertEquals(0.1119, mass["H"]!!, 0.0001)
        assertEquals(0.8881, mass["O"]!!, 0.0001)
        val mole = percents(c.moleData.compList)
        // Mole percent counts atoms: two of the three atoms are H.
        assertEquals(2.0 / 3, mole["H"]!!, 1e-9)
        assertEquals(listOf("H", "O"), c.elmsData.elementsList.map { Element.symbols[it.index] })
    }

    @Test
    fun bracketsMultiplyTheirCounts() {
        val c = calc("Ca(OH)2")
        // The bracket's two O and two H are expanded, and the symbols come out alphabetically
        // here.
        assertEquals("CaH2O2", c.molecularFormula)
        assertEquals(74.096, c.mass, 0.001)
    }

    @Test
    fun hydrateCountsItsWaterTimesItsCoefficient() {
        val c = calc("CuSO4•5H2O")
        assertEquals(249.69, c.mass, 0.01)
        // The five waters add H10 and O5 to the sulfate's O4, giving O9.
        assertEquals("CuH10O9S", c.molecularFormula)
        assertEquals(0.2545, c.massData.compList.first { it.sym == "Cu" }.percent, 0.0005)
    }

    @Test
    fun empiricalFormulaDividesByTheCommonFactor() {
        val c = calc("C6H12O6")
        // 6, 12 and 6 share the factor 6, which reduces them to 1, 2 and 1.
        assertEquals(6, c.gcd)
        assertEquals(listOf(1, 2, 1), c.moleData.empirical.values.toList())
    }

    @Test
    fun solubilityLookup() {
        assertEquals("s", calc("NaCl").propData.ionSolubility)          // ion pair table
        assertEquals("ss", calc("Ca(OH)2").propData.ionSolubility)
        assertEquals("s", calc("C6H12O6").propData.ionSolubility)       // ChemData.molecules (glucose)
        assertEquals("s", calc("C2H6O").propData.ionSolubility)         // ethanol
        assertEquals("s", calc("SO4−2").propData.ionSolubility)         // a single charged ion
        // The charge keeps the Unicode minus sign of its suffix.
        assertEquals("−2", calc("SO4−2").propData.charge)
        assertEquals("", calc("C2H6S").propData.ionSolubility)          // no match
        assertEquals("", calc("NaKLiCsRbF").propData.ionSolubility)     // more than five elements
    }
}
