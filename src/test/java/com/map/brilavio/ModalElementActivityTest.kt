/*
 * Starts the element modal with three serialized elements and a starting index. It checks that the
 * preview shows the selected element and that the result intent follows whichever pager page is
 * current. The result code and newIndex are already set right after start, before any swipe, so
 * the caller gets an index however the modal is left.
 */
package com.map.brilavio

import android.content.Intent
import android.view.View
import app.ui.Element
import app.ui.ElmsData
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ModalElementActivityTest {
    /**
     * Every controller built here is kept so the After hook can destroy it and no activity
     * outlives its test.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun close() = started.forEach { it.destroy() }

    @Test
    fun showsTheElementAndReturnsTheSwipedIndex() {
        // As TransitionClickListener (kind 2) starts it from the Elements page for CuSO4, with S selected.
        val data = ElmsData(mutableListOf(Element(29, 0), Element(16, 1), Element(8, 2)))
        // The elements travel as Gson JSON under "elements". Index 1 picks Element(16, 1), so
        // sulfur is the one shown.
        val intent = Intent(RuntimeEnvironment.getApplication(), ModalElementActivity::class.java)
            .putExtra("elements", GsonBuilder().create().toJson(data))
            .putExtra("index", 1).putExtra("y", 0f)
        val a = Robolectric.buildActivity(ModalElementActivity::class.java, intent).setup().also { started.add(it) }.get()
        // Runs the posted main-thread work so the pager and preview are bound before they are
        // read.
        ShadowLooper.idleMainLooper()
        val b = a.binding
        assertEquals("S", b.previewSymbol.text.toString())
        assertEquals("Sulfur", b.previewName.text.toString())
        assertEquals("16", b.label.text.toString())
        assertEquals(View.GONE, b.previewIndicator.visibility)
        assertEquals(3, b.elementViewPager.adapter!!.itemCount)
        assertEquals(999, shadowOf(a).resultCode)
        assertEquals(1, shadowOf(a).resultIntent.getIntExtra("newIndex", -1))

        // A jump to page 2 without smooth scrolling must rewrite newIndex to 2 and leave the
        // result code at 999.
        b.elementViewPager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        assertEquals(2, shadowOf(a).resultIntent.getIntExtra("newIndex", -1))
        assertEquals(999, shadowOf(a).resultCode)
    }
}
