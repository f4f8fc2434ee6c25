package com.map.brilavio

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.ui.ActivityUtils
import app.ui.AppStrings
import app.ui.PageState
import app.ui.PubChemManager
import app.ui.findPageHolder
import com.map.michael.chemistry.R
import app.ui.TranslationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import stubs.pubchem.PubChemServer
import java.time.Duration

/** The main screen as the launcher starts it, driven through its own keys. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /**
     * The screens' messages leave with their windows, and none is left to keep a later test's message waiting. The
     * manager, a process singleton that shows its messages on the screen that made it, goes too, with its requests:
     * their answers would show on a closed screen, where a message never times out.
     */
    @After
    fun stop() {
        // The field is private, hence the reflection. It is null when no test has made a manager
        // yet. cancelAll { true } drops every request, whatever its tag.
        PubChemManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { instance ->
            (instance.get(null) as PubChemManager?)?.requestQueue?.cancelAll { true }
            // Cleared so that the next launch makes a manager bound to its own screen.
            instance.set(null, null)
        }
        // Each screen goes through pause, stop and destroy in lifecycle order, as it would when
        // closed on a device.
        started.forEach { it.pause().stop().destroy() }
        idle()
    }

    /**
     * idleFor moves the clock forward by ms and runs every message due within that span.
     */
    private fun idle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the launcher activity; with [tour] false its tour, when it shows, is skipped. */
    private fun launch(tour: Boolean = false): MainActivity {
        // The intent comes from the package manager, so the test starts the same activity and
        // intent as the launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get()
        idle()
        // No "Skip" is shown once the tour has been seen, and then nothing is tapped.
        if (!tour) shown(activity, "Skip")?.let { tap(it) }
        return activity
    }

    /**
     * Depth-first, with the root first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * The search is limited to the pager, so the same text in the header or the input does not
     * match.
     */
    private fun pageText(activity: MainActivity, text: String) =
        views(activity.binding.viewPager).firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * isShown excludes views that are hidden themselves or by a parent.
     */
    private fun shown(activity: MainActivity, text: String) =
        views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Taps the app's own key for each character ('\n' is Enter, '\b' is delete). */
    private fun type(activity: MainActivity, keys: String) {
        for (c in keys) {
            if (c == '\b') { press(activity.binding.backKey, 50); continue } // the delete key acts on touch
            val key = when (c) {
                '\n' -> activity.binding.enterKey
                else -> views(activity.binding.root).first {
                    // Letters match without regard to case. Only enabled views with a click
                    // listener count, so plain labels with the same text are skipped. first throws
                    // when no key gives the character.
                    it is TextView && it.isShown && it.isEnabled && it.hasOnClickListeners() && it.text.toString().equals(c.toString(), true)
                }
            }
            key.performClick()
            // Enter gets 1000 ms for the calculation to reach the pages; other keys get 50 ms.
            idle(if (c == '\n') 1000 else 50)
        }
    }

    /** A tap on a view goes to it or to the nearest parent that takes clicks, as a touch does. */
    private fun tap(view: View) {
        var target = view
        // Climbs until a clickable view is found, or until the parent is no longer a View, that
        // is, the top of the window.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    private fun message(activity: MainActivity) =
        (views(activity.window.decorView).firstOrNull { it.id == com.google.android.material.R.id.snackbar_text } as TextView?)?.text.toString()

    /**
     * The message that [step] brings. The step waits until no message shows: Material's SnackbarManager holds a message
     * that waits behind a shown one only weakly, so a garbage collection would lose it.
     */
    private fun messageOf(activity: MainActivity, step: () -> Unit): String {
        // Waits up to 40 × 100 ms = 4 s of clock for a shown message to leave.
        repeat(40) { if (message(activity) != "null") idle(100) }
        step()
        return message(activity)
    }

    private fun clear(activity: MainActivity) {
        activity.binding.editText.setText("")
        // Gives the field's text watchers time to act on the emptied input.
        idle(500)
    }

    @Test
    fun startsWithTheDefaultCompoundAndShowsTheTourOnce() {
        val activity = launch(tour = true)
        assertEquals("NaHCO₃", activity.binding.text2.text.toString())
        assertEquals("Baking Soda", activity.binding.text3.text.toString())
        assertEquals(4, activity.binding.tabLayout.tabCount)
        assertEquals(4, activity.binding.viewPager.adapter!!.itemCount)
        tap(shown(activity, "Tap to continue...")!!)
        assertNotNull(shown(activity, "Enter a formula to get info"))
        tap(shown(activity, "Skip")!!)
        idle()
        assertNull(shown(activity, "Enter a formula to get info"))
        assertFalse(message(activity) == "Not found")
        // The tour marks itself as seen, so the second launch below shows no tour.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("intro", true))
        assertNull(shown(launch(tour = true), "Tap to continue..."))
    }

    @Test
    fun backClosesTheKeyboardThenAsksToExit() {
        val activity = launch()
        activity.onBackPressed()
        idle()
        assertFalse(PageState.enabled)
        // Captured so the test can tell that the second back press opens a new dialog.
        val before = ShadowDialog.getLatestDialog()
        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog !== before)
        assertEquals("Exit app?", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    /** A finger's tap on the view itself: a disabled view takes it without acting. */
    private fun touch(view: View) = press(view, 0)

    @Test
    fun withTheKeyboardClosedThePagesOpenTheirModalsAndTheKeyboardOpensAgain() {
        val activity = launch()
        clear(activity)
        type(activity, "CuSO4\n")
        for ((page, id, modal) in listOf(Triple(1, R.id.empirical_button, ModalEmpiricalActivity::class.java),
                Triple(3, R.id.touch_area, ModalFeatureActivity::class.java))) {
            activity.binding.viewPager.setCurrentItem(page, false)
            idle()
            activity.onBackPressed() // the keyboard closes over this page, and opens again below
            idle()
            // A touch rather than performClick, so a disabled control cannot start the modal.
            touch(findPageHolder(activity.binding.viewPager, page)!!.itemView.findViewById(id))
            assertEquals(modal.name, shadowOf(activity).nextStartedActivity?.component?.className)
            activity.onActivityReenter(0, null) // the modal is back
            activity.binding.actionButton2.performClick()
            idle()
            assertTrue(PageState.enabled)
        }
    }

    @Test
    fun aSearchShownOnThePropertiesPageLeavesTheClearButtonWorking() {
        val activity = launch()
        activity.binding.viewPager.setCurrentItem(3, false)
        clear(activity)
        type(activity, "NaCl\n")
        idle(3000)
        activity.binding.frameLayout2.performClick()
        idle()
        assertEquals("", activity.binding.inputField.text.toString())
    }

    @Test
    fun enterCalculatesTheTypedFormulaIntoThePages() {
        val activity = launch()
        clear(activity)
        type(activity, "Ca(OH")
        // The typed "(" leaves a ")" after the cursor. Moving the cursor past it puts the 2 after
        // the bracket, which gives "Ca(OH)₂".
        activity.binding.editText.setSelection(activity.binding.editText.length())
        type(activity, "2\n")
        assertEquals("Ca(OH)₂", activity.binding.text2.text.toString())
        assertNotNull(pageText(activity, "74.10"))
        assertNotNull(pageText(activity, "40.0%"))
        clear(activity)
        type(activity, "CuSO4•5H2O\n")
        assertNotNull(pageText(activity, "249.69"))
        assertNotNull(pageText(activity, "42.9%"))
    }

    @Test
    fun enterShowsWhyAnInputCannotBeCalculated() {
        val activity = launch()
        clear(activity)
        assertEquals("⚅ for random or ⓘ for examples", messageOf(activity) { type(activity, "\n") })
        activity.binding.editText.text!!.append("Xx") // no key gives it: the keys form symbols only
        assertEquals("\"Xx\" is not an element", messageOf(activity) { type(activity, "\n") })
        clear(activity)
        type(activity, "Ca(OH")
        activity.binding.editText.setSelection(activity.binding.editText.length())
        // The delete removes that ")", so Enter meets an open bracket.
        assertEquals("Missing \")\"", messageOf(activity) { type(activity, "\b\n") })
        // A refused input leaves the last result in the header.
        assertEquals("NaHCO₃", activity.binding.text2.text.toString())
        // a character that no key gives is refused by the field's filter
        assertEquals("'!' not allowed", messageOf(activity) { activity.binding.editText.text!!.append("!"); idle(500) })
        assertFalse(activity.binding.editText.text.toString().contains('!'))
    }

    @Test
    fun anExampleCardFillsTheInputForEnter() {
        val activity = launch()
        clear(activity)
        activity.binding.frameLayout2.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.binding.infoLayout.visibility)
        val example = activity.binding.cardText3.text.toString()
        activity.binding.card4.performClick()
        idle()
        assertEquals(example, activity.binding.editText.text.toString())
        assertEquals(View.INVISIBLE, activity.binding.infoLayout.visibility)
        type(activity, "\n")
        assertEquals(ActivityUtils.formatFormula(example), activity.binding.text2.text.toString())
    }

    /**
     * Taps the dice with the main thread's random numbers seeded (the screen has already used them, so they are not
     * seeded anew). Frames come only as the clock goes on, and while the compound is awaited each 16 ms frame is given
     * 50 ms of real time, so it arrives before the bounce repeats: Robolectric repeats the dice's endless bounce once,
     * where a device repeats it until the compound is typed.
     */
    private fun roll(activity: MainActivity, seed: Long) {
        Thread::class.java.getDeclaredField("threadLocalRandomSeed").apply { isAccessible = true }.setLong(Thread.currentThread(), seed)
        activity.binding.randomButton.performClick()
        // The loop covers 250 × 16 ms = 4 s of clock. Real time is spent only while the input is
        // still empty.
        repeat(250) {
            if (activity.currentInput.isEmpty()) Thread.sleep(50)
            idle(16)
        }
    }

    @Test
    fun theDiceTypesACompoundFromTheBundledListOrByARandomCid() {
        ShadowChoreographer.setPaused(true)
        // The stub answers on this port. It is stopped in finally, so a failed assertion does not
        // leave the port taken.
        val server = PubChemServer.start(8765)
        try {
            val activity = launch()
            roll(activity, 867) // CuSO4 in the bundled list
            assertEquals("CuO4S", activity.binding.editText.text.toString())
            // The manager keeps the first screen of the process, whose preferences the dice reads.
            PreferenceManager.getDefaultSharedPreferences(activity.pubChemMan.context).edit().putString("random", "Database").commit()
            roll(activity, 326) // CID 702
            assertEquals("C2H6O", activity.binding.editText.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun theKeyboardPreferenceSetsTheLetterKeys() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("keyboard", "AZERTY").commit()
        val activity = launch()
        assertEquals("A", activity.alphaKeys[0].text.toString())
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("keyboard", "QWERTY").commit()
        // A second launch reads the preference again, so the keys follow what was stored before
        // that screen was created.
        assertEquals("Q", launch().alphaKeys[0].text.toString())
    }

    @Test
    fun theDecimalPlacesSettingsFormatThePages() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("mass_decimal_places", "3").putString("percent_decimal_places", "0").commit()
        val activity = launch()
        clear(activity)
        type(activity, "H2O\n")
        assertNotNull(pageText(activity, "18.016"))
        assertNotNull(pageText(activity, "67%"))
    }

    @Test
    fun aVisitToTheSettingsThatChangesTheKeysAndTheDecimalsRedoesBoth() {
        val activity = launch()
        clear(activity)
        type(activity, "H2O\n")
        // The main screen is paused and stopped as when settings cover it. restart().resume()
        // below brings it back.
        val main = started.last().pause().stop()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val fragment = settings.get().supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsActivity.SettingsFragment
        for ((key, value) in listOf("keyboard" to "AZERTY", "mass_decimal_places" to "0")) {
            val pref = fragment.findPreference<androidx.preference.ListPreference>(key)!!
            // As on the settings screen, the value is stored only when the change listener accepts
            // it.
            if (pref.callChangeListener(value)) pref.value = value
        }
        settings.pause().stop().destroy()
        main.restart().resume()
        idle()
        assertEquals("A", activity.alphaKeys[0].text.toString())
        // With 0 mass decimals, the mass of H2O shows as "18".
        assertNotNull(pageText(activity, "18"))
    }

    /** A finger on the view for holdMs, then lifted (the delete key repeats while held). */
    private fun press(view: View, holdMs: Long) {
        val down = SystemClock.uptimeMillis()
        // Both events share one downTime, so they form one gesture, centred so that it lands
        // inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        idle(holdMs)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        idle(1000)
    }

    @Test
    fun theDeleteKeyDeletesOnceOnATapAndRepeatsWhileHeld() {
        val activity = launch()
        clear(activity)
        type(activity, "CuSO4")
        press(activity.binding.backKey, 50)
        assertEquals("CuSO", activity.binding.editText.text.toString())
        press(activity.binding.backKey, 600)
        val left = activity.binding.editText.text.toString()
        // The number of repeats depends on timing. The test asserts only that at least two more
        // characters went and that the rest is a prefix.
        assertTrue(left, left.length <= 2 && "CuSO".startsWith(left))
    }

    @Test
    fun animationScalesOffTheirDefaultBringTheNoticeWithItsReset() {
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            val activity = launch()
            // single demands that exactly one shown dialog carries the notice.
            val notice = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single {
                it.findViewById<TextView>(android.R.id.message)?.text == AppStrings.strings.animationScaleNotice
            }
            assertEquals("Reset animation scale", notice.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
        } finally {
            // Restored to the default 1 even when an assertion fails.
            android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        }
    }

    @Test
    fun aChosenLanguageIsDownloadedOverWifiOnlyThenTranslatesTheLabels() {
        val confirm = { title: String ->
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last {
                it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title
            }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        // English at launch, with "de" chosen in the settings, makes the screen offer the
        // download.
        TranslationManager.language = "en"
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "de").commit()
        try {
            val offWifi = launch()
            confirm("Deutsch") // "Download over Wi-Fi only" stays ticked, and the device is on mobile data
            assertTrue(ShadowToast.showedToast("Could not translate"))
            assertEquals("Settings", offWifi.binding.labelText2.text.toString())

            // Set back to English, so the next launch offers the download again.
            TranslationManager.language = "en"
            // The device is now on Wi-Fi, so a Wi-Fi-only download can go ahead.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            val onWifi = launch()
            confirm("Deutsch")
            confirm("Übersetzung abgeschlossen")
            assertEquals("Einstellungen", onWifi.binding.labelText2.text.toString())
            assertNotNull(pageText(onWifi, "Molmasse"))
        } finally {
            // The translated tables are process singletons; English is restored so later tests do
            // not start in German.
            TranslationManager.restoreEnglish(app)
        }
    }
}
