/*
 * Opens the settings screen with the three transition flags cleared. It checks the written
 * defaults and that each picked preference is stored and raises its flag: the keyboard raises
 * flagSecondary, decimal places raise flagPrimary and replaying the tutorial raises flagTertiary.
 * It also covers the theme's night mode, the reset dialog, the store and review links, the two
 * info dialogs and the header fade on scroll. Night mode is global in AppCompatDelegate, so the
 * After hook sets it back to following the system for the next test.
 */
package com.map.brilavio

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.ui.TransitionFlags
import com.map.michael.chemistry.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private lateinit var controller: ActivityController<SettingsActivity>
    private val activity get() = controller.get()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(activity)
    /**
     * Looked up on every access from settings_container, so it always reads the fragment currently
     * shown.
     */
    private val fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsActivity.SettingsFragment

    @Before
    fun open() {
        // The flags outlive a single test, so each test clears them first; otherwise a flag left
        // by an earlier test would pass the assertTrue checks.
        TransitionFlags.flagPrimary = false
        TransitionFlags.flagSecondary = false
        TransitionFlags.flagTertiary = false
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    }

    @After
    fun dayMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    // What the list dialog does when an entry is picked
    private fun choose(key: String, value: String) {
        val pref = fragment.findPreference<ListPreference>(key)!!
        // The value is written only when the change listener accepts it. Setting value alone would
        // skip the listener that stores side effects such as flags and night mode.
        if (pref.callChangeListener(value)) pref.value = value
    }

    private fun latestDialog(): AlertDialog {
        // Idling first makes sure a dialog shown by a posted message exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun opensWithTheDefaultsTheAppReads() {
        assertEquals("Keyboard Layout", fragment.findPreference<Preference>("keyboard")!!.title)
        // The defaults are already in the preferences after open, so a null fallback still reads
        // them.
        assertEquals("QWERTY", prefs.getString("keyboard", null))
        assertEquals("2", prefs.getString("mass_decimal_places", null))
        assertEquals("1", prefs.getString("percent_decimal_places", null))
        assertEquals("Common Compounds", prefs.getString("random", null))
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun keyboardLayoutIsStoredAndRedoesTheInput() {
        choose("keyboard", "AZERTY")
        // The fallback differs from the chosen value, so the assertion fails unless the value was
        // really written.
        assertEquals("AZERTY", prefs.getString("keyboard", "QWERTY"))
        assertTrue(TransitionFlags.flagSecondary)
    }

    @Test
    fun decimalPlacesAreStoredAndRedrawThePages() {
        choose("mass_decimal_places", "2")
        choose("percent_decimal_places", "0")
        // Both fallbacks differ from the chosen values, so each assertion proves a write took
        // place.
        assertEquals("2", prefs.getString("mass_decimal_places", "4"))
        assertEquals("0", prefs.getString("percent_decimal_places", "2"))
        assertTrue(TransitionFlags.flagPrimary)
    }

    @Test
    fun darkThemeSetsNightMode() {
        choose("theme", "Dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Dark", prefs.getString("theme", null))
        choose("theme", "Light")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun resetRestoresTheDefaults() {
        choose("keyboard", "AZERTY")
        choose("mass_decimal_places", "1")
        choose("theme", "Dark")
        activity.binding.resetButton.performClick()
        // Only the positive button confirms the reset, after which the keyboard, mass places and
        // theme read their defaults again.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("QWERTY", prefs.getString("keyboard", null))
        assertEquals("2", prefs.getString("mass_decimal_places", null))
        assertEquals("System Default", prefs.getString("theme", null))
        // The theme goes back from Dark to System Default, which maps to MODE_NIGHT_FOLLOW_SYSTEM.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertTrue(TransitionFlags.flagSecondary)
    }

    @Test
    fun replayTutorialSetsIntroAndCloses() {
        // commit writes at once, so intro is false before the click and the assertion shows the
        // click set it.
        prefs.edit().putBoolean("intro", false).commit()
        fragment.findPreference<Preference>("replay_tutorial")!!.performClick()
        assertTrue(prefs.getBoolean("intro", false))
        assertTrue(TransitionFlags.flagTertiary)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storeLinksOpenByIntent() {
        activity.binding.proButton.performClick()
        // The pro button starts its store view only after its dialog is confirmed.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.map.brilavio", shadowOf(activity).nextStartedActivity.dataString)
        fragment.findPreference<Preference>("review")!!.performClick()
        // The review link is built from the running package name rather than a fixed id.
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        fragment.findPreference<Preference>("more_from_me")!!.performClick()
        // Only the prefix of the developer link is checked.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("market://dev?id="))
    }

    @Test
    fun acknowledgementsDialogShows() {
        fragment.findPreference<Preference>("acknowledgements")!!.performClick()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Thank you"))
    }

    @Test
    fun referencesDialogShowsTheSources() {
        fragment.findPreference<Preference>("references")!!.performClick()
        val message = latestDialog().findViewById<TextView>(android.R.id.message)!!.text
        assertTrue(message.startsWith("Compound Data: PubChem"))
    }

    @Test
    fun headerImageFadesAsTheListScrolls() {
        // A 40 pixel scroll fades the header part way. 1000 more hides it fully, with alpha held
        // at 0.
        fragment.listView.scrollBy(0, 40)
        val alpha = activity.binding.settingsImage.alpha
        assertTrue(alpha < 1f && alpha > 0f)
        fragment.listView.scrollBy(0, 1000)
        assertEquals(0f, activity.binding.settingsImage.alpha)
    }
}
