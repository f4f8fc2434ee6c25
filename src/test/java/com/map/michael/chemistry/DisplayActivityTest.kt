/*
 * Runs the main display screen through searches in each calculator section. It checks the history
 * rows, the snackbar text for rejected entries, swipe-to-delete, the clear menu item, history kept
 * across a restart and the effect of decimal places set in settings. Each test starts with the
 * section index at 0 and ends by pausing, stopping and destroying the screen. search, section,
 * swipe and end each advance a second of main-looper time, so animations and snackbars settle
 * before rows are read.
 */
package com.map.michael.chemistry

import android.os.Looper
import android.os.SystemClock
import android.preference.ListPreference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DisplayActivityTest {

    private lateinit var controller: ActivityController<DisplayActivity>
    private val activity get() = controller.get()
    private val history get() = activity.findViewById<RecyclerView>(R.id.rv)

    @Before
    fun start() {
        // currentSection lives beyond one activity, so it is reset; otherwise a section chosen by
        // an earlier test would carry into this one.
        NavAdapter.currentSection = 0
        controller = Robolectric.buildActivity(DisplayActivity::class.java).setup()
    }

    /**
     * Ends the screen as the system does: its message leaves with its window. Material's SnackbarManager holds a message
     * that waits behind a shown one only weakly, so one left showing lets a garbage collection lose the next.
     */
    @After
    fun end() {
        controller.pause().stop().destroy()
        idle()
    }

    /**
     * idleFor also moves the clock forward, so delayed work such as item animations runs, not just
     * messages already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun section(index: Int) {
        // The index is the nav list's position; the tests use 1 for Mass Percent, as the section
        // title check confirms.
        activity.findViewById<RecyclerView>(R.id.RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    /** Types the entry into the search field and presses search. */
    private fun search(entry: String) {
        val field = activity.findViewById<EditText>(R.id.edit_text)
        field.setText(entry)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /** The texts of history row [position]: entry, result, ignored (null when hidden). */
    private fun row(position: Int = 0): List<String?> {
        val view = history.findViewHolderForAdapterPosition(position)!!.itemView
        // Hidden views give null, so a row with no ignored part compares equal to a list ending in
        // null.
        return listOf(R.id.history_entry, R.id.history_result, R.id.history_ignored).map { id ->
            view.findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }
        }
    }

    private fun snackbarText(): String =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    @Test
    fun molarMassFormatsTheEntryAndKeepsWhatItIgnored() {
        search("H2OXx2")
        // Xx is not an element, so "Xx2" is reported as ignored. The field is still rewritten with
        // subscript digits, the ignored part's 2 included.
        assertEquals(listOf("H\u2082O", "18.0150 g/mol", "Ignored: Xx2"), row())
        assertEquals("H\u2082OXx\u2082", activity.findViewById<EditText>(R.id.edit_text).text.toString())
    }

    @Test
    fun massAndMolePercentOfWater() {
        section(1)
        assertEquals("Mass Percent", activity.findViewById<TextView>(R.id.section).text.toString())
        search("H2O")
        assertEquals("Hydrogen: 11.19%\nOxygen: 88.81%", row()[1])
        section(2)
        search("water")
        // Two hydrogen atoms and one oxygen out of three atoms give 66.67% and 33.33%.
        assertEquals(listOf("H\u2082O (Water)", "Hydrogen: 66.67%\nOxygen: 33.33%", null), row())
    }

    @Test
    fun solubilityAndEmpiricalPercent() {
        section(3)
        search("NaCl")
        assertEquals(listOf("NaCl", "Soluble", null), row())
        section(4)
        search("C6H12O6")
        assertEquals("16.67%", row()[1])
    }

    @Test
    fun elementInfoByName() {
        section(5)
        search("oxygen")
        val (label, info) = row()
        assertEquals("O (Oxygen)", label)
        // Only the start and the end of the info are fixed, so the fields in between may change
        // freely.
        assertTrue(info, info!!.startsWith("Atomic Number: 8\nSymbol: O\nMass: 15.999 amu\nGroup: 16\nPeriod: 2\n"))
        assertTrue(info, info.endsWith("Crust Abundance: 461000 ppm\nName: Oxygen"))
    }

    @Test
    fun badEntriesShowTheirMessageAndAddNoRow() {
        mapOf("" to "There is nothing entered", "h2o" to "Not found/Use uppercase",
            "Xx" to "There are no elements", "12345678901H2O" to "Number too long").forEach { (entry, message) ->
            end()
            start()
            search(entry)
            assertEquals(message, snackbarText())
            assertEquals(0, history.adapter!!.itemCount)
        }
    }

    private fun swipe(fromX: Float, toX: Float) {
        // y is the middle of the first visible row, so every event lands on it.
        val y = history.getChildAt(0).let { it.top + it.height / 2f }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2,
            MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX).forEach { (action, x) ->
            history.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle()
    }

    @Test
    fun historyRowsAreSwipedAwayAndCleared() {
        listOf("H2O", "NaCl", "CO2").forEach { search(it) }
        // Rows are newest first, so a leftward swipe on the top row removes CO2 and leaves NaCl
        // above H₂O.
        swipe(history.width - 10f, 10f)
        assertEquals(listOf("NaCl", "H\u2082O"), (0..1).map { row(it)[0] })
        // A rightward swipe on the new top row removes NaCl, leaving only H₂O.
        swipe(10f, history.width - 10f)
        assertEquals(listOf("H\u2082O"), (0 until history.adapter!!.itemCount).map { row(it)[0] })
        shadowOf(activity).clickMenuItem(R.id.action_clear)
        idle()
        assertEquals(0, history.adapter!!.itemCount)
    }

    @Test
    fun historyIsKeptAcrossARestartOnlyWhenSaved() {
        search("H2O")
        end()
        start()
        assertEquals("H\u2082O", row()[0])
        // apply updates the in-memory preferences at once, so the next start already reads
        // save_history as false.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("save_history", false).apply()
        end()
        start()
        assertEquals(0, history.adapter!!.itemCount)
    }

    @Test
    fun settingsChangeTheDecimalPlaces() {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        val intent = shadowOf(activity).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val fragment = settings.fragmentManager.findFragmentById(R.id.content) as PreferenceFragment
        (fragment.findPreference("mass_decimal_places") as ListPreference).value = "2"
        (fragment.findPreference("percent_decimal_places") as ListPreference).value = "0"
        // The test clicks position 5 of the preference screen and only checks that some dialog
        // appeared.
        fragment.preferenceScreen.onItemClick(null, null, 5, 0)
        assertNotNull(ShadowDialog.getLatestDialog())
        search("H2O")
        // With mass decimal places at 2, 18.0150 g/mol shows as 18.02.
        assertEquals("18.02 g/mol", row()[1])
        section(4)
        search("H2O")
        // With percent decimal places at 0, the single-element result shows as 100%.
        assertEquals("100%", row()[1])
    }
}
