/*
 * Runs the ChemDatabase singleton under Robolectric and checks both DAOs through blocking
 * coroutine calls. Calculations are inserted, read back by dbKey with mass and mole data intact,
 * updated in place, and cleared. A PubChem compound saved twice under one key leaves a single row
 * that holds the later data.
 */
package com.map.brilavio

import app.ui.Calculation
import app.ui.CalculationEntry
import app.ui.PubChem
import app.ui.PubChemEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChemDatabaseTest {
    private val db = ChemDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun calculationsAreSavedLoadedUpdatedAndCleared() = runBlocking {
        val dao = db.calculationDao()
        val water = Calculation("H2O", "H2O", SearchMode.FORMULA)
        dao.insert(CalculationEntry(water))
        dao.insert(CalculationEntry(Calculation("NaCl", "NaCl", SearchMode.FORMULA)))
        assertEquals(2, dao.count())
        // Rows are found by dbKey rather than position, since load order is not asserted here.
        val loaded = dao.loadEntries().first { it.dbKey == water.dbKey }.data
        assertEquals(water.mass, loaded.mass, 1e-9)
        assertEquals(water.moleData, loaded.moleData)

        water.time = 42
        dao.update(CalculationEntry(water))
        assertEquals(42L, dao.loadEntries().first { it.dbKey == water.dbKey }.data.time)
        // Update replaces the existing row instead of adding one, so the count stays at 2.
        assertEquals(2, dao.count())

        dao.clear()
        assertEquals(0, dao.count())
        assertTrue(dao.loadEntries().isEmpty())
    }

    @Test
    fun compoundsAreCachedAndReplacedByKey() = runBlocking {
        val dao = db.pubChemDao()
        val soda = PubChem(cid = 516892, formula = "CHNaO3", names = mutableListOf("baking soda"),
            features = mutableListOf("H-Bond Donor" to 1f))
        dao.saveItem(PubChemEntry(soda))
        soda.description = "A salt."
        dao.saveItem(PubChemEntry(soda))
        val items = dao.loadItems().filter { it.data.cid == 516892L } // other tests' screens cache compounds too
        assertEquals(1, items.size)
        assertEquals(soda, items[0].data)
        // The stored name "baking soda" comes back as the display name "Baking Soda".
        assertEquals("Baking Soda", items[0].data.displayName)
    }
}
