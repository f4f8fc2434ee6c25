/*
 * Tests the history screen against the calculation table and PageRegistry, which the screen lists
 * from. search() inserts entries with rising times, reloads them newest first into the registry,
 * and appends the default NaHCO3 page last, as the main screen does. open() builds the activity
 * and idles it. Each test then reads cards, labels, and the result code and intent the screen
 * finishes with. emptyHistory runs before and after every test: it destroys opened screens and
 * empties both the table and the registry, so rows don't leak through the shared database
 * singleton.
 */
package com.map.brilavio

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.Calculation
import app.ui.CalculationEntry
import app.ui.HistoryAdapter
import app.ui.HistoryItem
import app.ui.HistoryItemJsonConverter
import app.ui.PageRegistry
import app.ui.PubChem
import com.map.michael.chemistry.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val dao = ChemDatabase.getDatabase(RuntimeEnvironment.getApplication()).calculationDao()

    /**
     * Controllers made by open(), kept so emptyHistory can destroy them and cancel their
     * coroutines.
     */
    private val started = mutableListOf<ActivityController<HistoryActivity>>()

    @Before
    @After
    fun emptyHistory() = runBlocking {
        started.forEach { it.destroy() }
        started.clear()
        dao.clear()
        PageRegistry.items.clear()
    }

    /** Saves the searches as the main screen does, then lists them as it loads them: newest first, the default page last. */
    private fun search(vararg inputs: String) = runBlocking {
        inputs.forEachIndexed { i, input ->
            dao.insert(CalculationEntry(Calculation(input, input, SearchMode.FORMULA).apply { time = 1000L * (i + 1) }))
        }
        // The comparator puts e2 before e1, which gives descending time order.
        dao.loadEntries().sortedWith { e1, e2 -> compareValues(e2.data.time, e1.data.time) }
            .forEach { PageRegistry.items.add(HistoryItem(it.data, PubChem())) }
        PageRegistry.items.add(HistoryItem(Calculation("NaHCO3", "NaHCO3", SearchMode.FORMULA), PubChem()))
    }

    private fun open(): HistoryActivity {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).also { started += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun card(activity: HistoryActivity, position: Int) =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position) as HistoryAdapter.ViewHolder

    @Test
    fun leavingTheScreenCancelsItsCoroutines() {
        val activity = open()
        val pending = activity.launch { delay(60_000) }
        // Taken out of the list before being destroyed, so teardown does not destroy it a second
        // time.
        started.removeAt(started.lastIndex).destroy()
        assertTrue(pending.isCancelled)
    }

    @Test
    fun listsSavedCalculationsNewestFirstWithoutTheDefaultPage() {
        search("H2O", "NaCl")
        val activity = open()
        // The registry holds three items but only two cards appear, because the trailing default
        // page is left out.
        assertEquals(2, activity.binding.recyclerView.adapter!!.itemCount)
        assertEquals("NaCl", card(activity, 0).binding.formula.text.toString())
        assertEquals("H₂O", card(activity, 1).binding.formula.text.toString())
        assertEquals(View.GONE, activity.binding.noHistoryLabel.visibility)
        assertEquals(View.VISIBLE, activity.binding.clearButton.visibility)
    }

    @Test
    fun tappingACardReturnsItsCalculation() {
        search("H2O", "NaCl")
        val activity = open()
        // Card 1 is H2O, the older search; its mass is compared with the registry copy to show
        // that the calculation survives the JSON round trip.
        card(activity, 1).binding.card.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(333, shadowOf(activity).resultCode)
        val json = shadowOf(activity).resultIntent.getStringExtra(activity.getString(R.string.history_select_extra))!!
        val item = HistoryItemJsonConverter().fromJson(json)
        assertEquals("H2O", item.calc.userInput)
        assertEquals(PageRegistry.items[1].calc.mass, item.calc.mass, 1e-9)
    }

    @Test
    fun clearingAsksFirstAndReturns222() {
        search("H2O", "NaCl")
        val activity = open()
        activity.binding.clearButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // Declining keeps the screen open with result code 111, the same code that back returns
        // below.
        assertEquals(111, shadowOf(activity).resultCode)

        activity.binding.clearButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(222, shadowOf(activity).resultCode)
    }

    @Test
    fun emptyHistoryShowsItsLabel() {
        search()
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.noHistoryLabel.visibility)
        assertEquals("Your History is Empty", activity.binding.noHistoryLabel.text.toString())
        assertEquals(View.GONE, activity.binding.clearButton.visibility)
        // With no history, the recycler gets no adapter at all.
        assertNull(activity.binding.recyclerView.adapter)
        activity.onBackPressed()
        assertEquals(111, shadowOf(activity).resultCode)
    }
}
