/*
 * Drives the empirical modal as the Mole page opens it. A host activity inflates the page's card,
 * binds it to a parsed formula and clicks its button, which either starts nothing or starts the
 * modal with the intent the tests then open. One test checks the empirical title, the element list
 * and the Upgrade button, whose confirmed dialog starts a store view intent. The other types
 * samples on each element's pager page and checks the per-element sample list. The host and every
 * modal controller go into started, and close destroys them all and then idles.
 */
package com.map.brilavio

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.binding.MoleBinding
import app.ui.ActivityUtils
import app.ui.Calculation
import app.ui.Element
import app.ui.EmpiricalSampleAdapter
import app.ui.MoleculeTableHolder
import app.ui.PageHostActivity
import app.ui.PageState
import com.map.michael.chemistry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ModalEmpiricalActivityTest {
    private val started = mutableListOf<ActivityController<*>>()
    /**
     * JUnit makes a fresh instance for each test, so each test gets its own host, and close
     * destroys it with the modals.
     */
    private val host = Robolectric.buildActivity(PageHostActivity::class.java).setup().also { started.add(it) }.get()

    /** Their messages leave with their windows, and none is left to keep a later test's message waiting. */
    @After
    fun close() {
        started.forEach { it.destroy() }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The Mole page's empirical card, as the page binds it; returns the intent it starts, if any.
    private fun tapEmpiricalCard(formula: String): Intent? {
        // The card is attached to the host's frame, so its click starts activities from the host,
        // where nextStartedActivity looks for them.
        val holder = MoleculeTableHolder(MoleBinding.inflate(host.layoutInflater, host.frame, true))
        holder.bind(Calculation(formula, formula, SearchMode.FORMULA).moleData, true)
        idle()
        PageState.pageLiveData.value = false
        holder.binding.empiricalButton.performClick()
        // This is null when the click started nothing, which is how the O2 card yields null below.
        return shadowOf(host).nextStartedActivity
    }

    private fun open(intent: Intent): ModalEmpiricalActivity =
        Robolectric.buildActivity(ModalEmpiricalActivity::class.java, intent).setup().also { started.add(it) }.get()
            .also { idle() }

    @Test
    fun moleCardOpensTheModalWhoseUpgradeOpensTheStore() {
        // O2 starts no modal. C6H12O6 reduces to CH₂O, whose three elements become three pages.
        assertNull(tapEmpiricalCard("O2"))
        val a = open(tapEmpiricalCard("C6H12O6")!!)
        assertEquals("CH₂O", a.binding.titleText.text.toString())
        // The order of the elements is checked by mapping each one's index through
        // Element.symbols.
        assertEquals(listOf("C", "H", "O"), a.elements.map { Element.symbols[it.index] })
        assertEquals(View.VISIBLE, a.binding.helpButton.visibility)
        assertEquals("Upgrade", a.binding.primaryButton.text.toString())
        assertEquals(777, shadowOf(a).resultCode)

        a.binding.primaryButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.map.brilavio", store.dataString)
        assertEquals("", a.binding.resultText.text.toString())
    }

    // A finger dragging the pager one page to the left, as a user swipes to the next element.
    private fun swipe(pager: ViewPager2) {
        pager.beginFakeDrag()
        // Ten drags of a tenth of the width add up to one page width, and the test idles after
        // each step so the pager takes every move.
        repeat(10) { pager.fakeDragBy(-pager.width / 10f); idle() }
        pager.endFakeDrag()
        // Advancing the clock a second lets the settling scroll finish, so currentItem is the next
        // page before typing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun samplesAreTypedOnEachElementsPage() {
        val a = open(tapEmpiricalCard("C6H12O6")!!)
        val pager = a.binding.empiricalViewPager
        // page() looks the holder up again on every call, because the current holder changes after
        // a swipe or a tab tap.
        fun page() = ActivityUtils.findViewHolder(pager, pager.currentItem) as EmpiricalSampleAdapter.SampleViewHolder
        fun key(id: Int) = page().binding.root.findViewById<View>(R.id.numpad).findViewById<View>(id)
        a.numClicked(key(R.id.four)); a.numClicked(key(R.id.zero)); a.numClicked(key(R.id.separator)); a.numClicked(key(R.id.five))
        assertEquals("40.5", page().binding.sampleEditText.text.toString())
        // Delete drops the last character, so 40.5 becomes "40.". samples keeps one string per
        // element, empty until something is typed.
        page().binding.numpad.delete.performClick()
        assertEquals(listOf("40.", "", ""), a.samples)

        swipe(pager)
        a.numClicked(key(R.id.five)); a.numClicked(key(R.id.three))
        assertEquals(listOf("40.", "53", ""), a.samples)

        // A tap on the page indicator jumps straight to the last element's page.
        a.binding.pageIndicator.getTabAt(2)!!.view.performClick()
        // Idling lets the tab click's page change land before the next key goes to the current
        // page.
        idle()
        a.numClicked(key(R.id.one))
        assertEquals(listOf("40.", "53", "1"), a.samples)
    }
}
