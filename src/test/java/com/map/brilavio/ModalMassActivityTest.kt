/*
 * Opens the mass modal for one molar mass, 84.007 g/mol, and presses its numpad keys through
 * numClicked. It checks grams to moles and back, decimal entry, deleting, the reset key and the
 * close result. open passes the selection that decides which field starts focused, and the key
 * helpers find buttons inside the numpad view.
 */
package com.map.brilavio

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.map.michael.chemistry.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModalMassActivityTest {
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun close() = started.forEach { it.destroy() }

    // As CompositionViewHolder.openModalMass starts it for NaHCO3 (84.007 g/mol) from the mass field.
    private fun open(selection: Int = 0): ModalMassActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ModalMassActivity::class.java)
            .putExtra("selection", selection).putExtra("mass", 84.007).putExtra("y", 0f)
        return Robolectric.buildActivity(ModalMassActivity::class.java, intent).setup().also { started.add(it) }.get()
    }

    private fun ModalMassActivity.key(id: Int) = findViewById<View>(R.id.numpad).findViewById<View>(id)
    private fun ModalMassActivity.type(vararg ids: Int) = ids.forEach { numClicked(key(it)) }

    @Test
    fun convertsGramsToMolesAndBack() {
        val a = open()
        val b = a.binding
        assertEquals("84.007", b.massEditText.text.toString())
        // With all the text selected, the first digit replaces 84.007 instead of being added to
        // it.
        b.massEditText.selectAll()
        a.type(R.id.one, R.id.zero)
        assertEquals("10", b.massEditText.text.toString())
        // 10 / 84.007 = 0.11904, which rounds to 0.1190 and shows as 0.119 once the trailing zero
        // is dropped.
        assertEquals("0.119", b.moleEditText.text.toString())

        b.molLabel.performClick()
        assertEquals(true, b.moleEditText.isFocused)
        // Once the mole field holds 2, the mass becomes 2 × 84.007 = 168.014.
        a.type(R.id.two)
        assertEquals("168.014", b.massEditText.text.toString())
    }

    @Test
    fun keypadDecimalDeleteAndReset() {
        val a = open()
        val b = a.binding
        b.massEditText.selectAll()
        a.type(R.id.seven, R.id.six, R.id.separator, R.id.five)
        assertEquals(".", (a.key(R.id.separator) as TextView).text.toString())
        assertEquals("76.5", b.massEditText.text.toString())
        // 76.5 / 84.007 = 0.91064, shown to four places as 0.9106.
        assertEquals("0.9106", b.moleEditText.text.toString())

        b.numpad.delete.performClick()
        assertEquals("76.", b.massEditText.text.toString())
        b.numpad.delete.performClick()
        assertEquals("76", b.massEditText.text.toString())

        (b.numpad.slot11 as View).performClick()
        assertEquals("1", b.moleEditText.text.toString())
        assertEquals("84.007", b.massEditText.text.toString())
        assertEquals(true, b.massEditText.isFocused)
    }

    @Test
    fun closingReturns888() {
        val a = open(2)
        assertEquals(true, a.binding.moleEditText.isFocused)
        // A tap on the root view closes the modal with result code 888.
        a.binding.root.performClick()
        assertEquals(888, shadowOf(a).resultCode)
    }
}
