/*
 * Drives the page adapter end to end in a Robolectric host activity. A ViewPager2 keeps all four
 * pages bound, and the adapter first shows the default record. A formula search then fills the
 * first two pages and the shared page registry, and the test waits for the saved calculation in
 * the database. A local stub PubChem server answers on port 8765. The manager and the database are
 * process singletons held in static `instance` fields, so tearDown closes the database and clears
 * both by reflection before the next test.
 */
package app.ui

import android.os.Looper
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.viewpager2.widget.ViewPager2
import com.map.brilavio.ChemDatabase
import com.map.brilavio.SearchMode
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.pubchem.PubChemServer

@RunWith(RobolectricTestRunner::class)
class PageAdapterTest {
    private val server = PubChemServer.start(8765)
    private val activity = Robolectric.buildActivity(PageHostActivity::class.java).setup().get()

    @After
    fun tearDown() {
        server.stop()
        activity.cancel()
        PubChemManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val db = ChemDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (db.get(null) as ChemDatabase?)?.close()
        db.set(null, null)
    }

    private fun await(done: () -> Boolean) {
        // Polls for up to 15 seconds. Between checks it drains the paused main looper so posted
        // LiveData updates and binds run, and sleeps 20 ms to let background threads progress.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun formulaSearchFillsTheFourPagesAndSavesTheCalculation() {
        PageState.currentPage = 0
        // A limit of 3 keeps pages 1 to 3 bound beside page 0, so findHolder can reach all four at
        // once.
        val pager = ViewPager2(activity).apply { offscreenPageLimit = 3 }
        activity.frame.addView(pager, MATCH_PARENT, MATCH_PARENT)
        val adapter = PageAdapter(activity, pager)
        pager.adapter = adapter
        await { PageRegistry.isBusy.value == true && (0..3).all { findHolder(pager, it) != null } }
        // the first start shows the built-in default record
        assertEquals("NaHCO3", PageRegistry.items[0].calc.formula)

        adapter.search("H2O", SearchMode.FORMULA, false)
        await { adapter.pageLiveData.value!!.name == "Water" }
        assertEquals("H2O", adapter.pageLiveData.value!!.formula)
        assertEquals("18.02", (findHolder(pager, 0) as CompositionViewHolder).binding.massEditText.text.toString())
        assertEquals("H₂O", (findHolder(pager, 1) as MoleculeTableHolder).binding.empirical.text.toString())
        assertEquals("H2O", PageRegistry.items[0].calc.formula)

        val dao = ChemDatabase.getDatabase(activity).calculationDao()
        await { runBlocking { dao.loadEntries() }.any { it.data.userInput == "H2O" } }
    }
}
