package app.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.map.brilavio.ChemDatabase
import com.map.brilavio.FetchStatus
import com.map.brilavio.SearchMode
import com.map.michael.chemistry.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.pubchem.PubChemServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PubChemManagerTest {
    /** Like the main screen, the manager's context is an activity and a CoroutineScope, with the input row for messages. */
    class Host : AppCompatActivity(), CoroutineScope by MainScope() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Error messages are shown against edit_text_layout, so the content view carries that
            // id.
            setContentView(FrameLayout(this).apply { id = R.id.edit_text_layout })
        }
    }

    /**
     * Nullable so a test can stop the server early; tearDown stops only a server that is still
     * running.
     */
    private var server: PubChemServer? = PubChemServer.start(8765)
    private lateinit var controller: ActivityController<Host>
    private val host get() = controller.get()

    @Before
    fun setUp() {
        controller = Robolectric.buildActivity(Host::class.java).setup()
        restartManager()
    }

    /** The manager and the database are process singletons: the next test gets fresh ones, without this test's rows. */
    @After
    fun tearDown() {
        server?.stop()
        // Cancels the host's MainScope so none of its coroutines outlive the test.
        host.cancel()
        // Its message leaves with its window. Material's SnackbarManager holds a message that waits behind a shown one
        // only weakly, so one left showing (its timeout goes with this test's looper) lets a collection lose a later one.
        controller.pause().stop().destroy()
        // Runs the work posted by destroy before the singletons are cleared.
        shadowOf(Looper.getMainLooper()).idle()
        PubChemManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val db = ChemDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (db.get(null) as ChemDatabase?)?.close()
        db.set(null, null)
    }

    /** A new process: the manager is made again and reloads its cache from the PubChemEntry table. */
    private fun restartManager(): PubChemManager {
        // Clearing the field makes getInstance build a new manager, as a new process would.
        PubChemManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val manager = PubChemManager.getInstance(host)
        await { manager.loading.value == true }
        return manager
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Collects every text in the view tree, so a message is found wherever its view is attached.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The search starts at the window's decor view, not the content frame, so a message shown
     * anywhere in the window is found.
     */
    private fun awaitMessage(message: String) = await { message in texts(host.window.decorView) }

    @Test
    fun nameLookupFillsTheCompoundAndIsThenServedFromTheTable() {
        val holder = PubChemManager.getInstance(host).loadCompound("water", SearchMode.NAME)
        // The image arrives after the status is ready, so both are awaited.
        await { holder.value!!.pubChem.status.isReady() && holder.value!!.image != null }
        val water = holder.value!!.pubChem
        assertEquals(962L, water.cid)
        assertEquals("H2O", water.formula)
        assertEquals(listOf("Water", "oxidane"), water.names)
        assertTrue(water.description!!.startsWith("Water is a small molecule"))
        assertEquals(-0.5, water.xLogP!!, 0.0)
        // Counts of 0 (rotatable bonds, stereo centres) are no feature.
        assertEquals(listOf("Covalent Group" to 1f, "H-Bond Donor" to 1f, "H-Bond Acceptor" to 1f), water.features)
        val dao = ChemDatabase.getDatabase(host).pubChemDao()
        await {
            // The image file and a ready row with an image name must both be stored, or the lookup
            // after the restart would fetch again.
            File(host.cacheDir, water.imageName!!).exists() &&
                runBlocking { dao.loadItems() }.any { it.data.dbKey == water.dbKey && it.data.status.isReady() && it.data.imageName != null }
        }

        // A snapshot of the server's request log. An equal log after the cached lookup shows that
        // no request was made.
        val requests = PubChemServer.requests()
        val cached = restartManager().loadCompound("water", SearchMode.NAME)
        await { cached.value!!.image != null }
        assertEquals("Water", cached.value!!.pubChem.displayName)
        assertEquals(water.description, cached.value!!.pubChem.description)
        assertEquals(requests, PubChemServer.requests())
    }

    @Test
    fun formulaSearchFindsTheCompoundByItsCid() {
        val manager = PubChemManager.getInstance(host)
        val soda = manager.loadCompound("NaHCO3", SearchMode.FORMULA)
        await { soda.value!!.pubChem.status.isReady() }
        assertEquals(516892L, soda.value!!.pubChem.cid)
        assertEquals("Sodium Bicarbonate", soda.value!!.pubChem.displayName)

        // No compound has the formula: every request ends, with the not-found message.
        val none = manager.loadCompound("Xe3Kr", SearchMode.FORMULA)
        await { none.value!!.pubChem.status.isReady() }
        // Not found leaves the CID null, yet every request still ends OK.
        assertNull(none.value!!.pubChem.cid)
        awaitMessage(AppStrings.strings.notFound)
    }

    @Test
    fun unknownNameAndNoServerGiveTheirMessages() {
        val manager = PubChemManager.getInstance(host)
        val unknown = manager.loadCompound("unobtainium", SearchMode.NAME)
        await { unknown.value!!.pubChem.status.isReady() }
        assertNull(unknown.value!!.pubChem.formula)
        // OK here, unlike the offline case below: not found is an answer, while a lost connection
        // is a failure.
        assertEquals(FetchStatus.OK, unknown.value!!.pubChem.status.formulaReq)
        awaitMessage(AppStrings.strings.notFound)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // it times out: the next waits behind none

        // With no server the request cannot connect, so formulaReq ends ERROR and the no-internet
        // message shows.
        server!!.stop()
        server = null
        val offline = manager.loadCompound("caffeine", SearchMode.NAME)
        await { offline.value!!.pubChem.status.isReady() }
        assertEquals(FetchStatus.ERROR, offline.value!!.pubChem.status.formulaReq)
        awaitMessage(AppStrings.strings.noInternet)
    }

    /** A history item whose formula search failed offline, so with no CID, is looked up again by its formula on restore. */
    @Test
    fun aHistoryItemWhoseLookupFailedIsFetchedAgainByItsFormula() {
        val manager = PubChemManager.getInstance(host)
        server!!.stop()
        server = null
        val offline = manager.loadCompound("NaHCO3", SearchMode.FORMULA)
        await { offline.value!!.pubChem.status.isReady() }
        // ERROR is the status that leaves this item to be asked for again.
        assertEquals(FetchStatus.ERROR, offline.value!!.pubChem.status.formulaReq)

        // The same port again, so later requests reach the new server.
        server = PubChemServer.start(8765)
        val restored = manager.retryGet(Calculation("NaHCO3", "NaHCO3", SearchMode.FORMULA))
        await { restored.value!!.pubChem.status.run { listOf(formulaReq, dataReq, nameReq, imageReq) }.all { it == FetchStatus.OK } }
        assertEquals(516892L, restored.value!!.pubChem.cid)
    }

    /** A search made while the cache is still read back from the table keeps its own compound there. */
    @Test
    fun aSearchWhileTheCacheLoadsKeepsItsCompound() {
        PubChemManager.getInstance(host).loadCompound("water", SearchMode.NAME)
        val dao = ChemDatabase.getDatabase(host).pubChemDao()
        await { runBlocking { dao.loadItems() }.any { it.data.status.isReady() && it.data.cid == 962L } }

        // The new manager reads the table back while this search runs. The cache must end up
        // holding the searched object, not the row read back.
        PubChemManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val manager = PubChemManager.getInstance(host)
        val searched = manager.loadCompound("water", SearchMode.NAME)
        await { manager.loading.value == true && searched.value!!.pubChem.status.isReady() }
        // assertSame checks that it is the very object, not an equal copy.
        assertSame(searched.value!!.pubChem, manager.compoundCache["water"])
    }
}
