/*
 * Starts the feature modal with parallel arrays of names and values and a selected row. It checks
 * the rows it lists and the index it returns. It also checks that a selection past the last row
 * makes the modal finish.
 */
package com.map.brilavio

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.map.michael.chemistry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModalFeatureActivityTest {
    /**
     * Built controllers are kept so the After hook can destroy each one.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun close() = started.forEach { it.destroy() }

    @Test
    fun listsFeaturesAndReturnsTheTappedIndex() {
        // As FeatureRadarViewHolder.openFeatureDetails starts it: Atom and Element first, then PubChem's features.
        val intent = Intent(RuntimeEnvironment.getApplication(), ModalFeatureActivity::class.java)
            .putExtra("names", arrayOf("Atom", "Element", "H-Bond Donor"))
            .putExtra("values", floatArrayOf(6f, 3f, 1f))
            .putExtra("selection", 0).putExtra("y", 0f)
        val a = Robolectric.buildActivity(ModalFeatureActivity::class.java, intent).setup().also { started.add(it) }.get()
        val rows = a.binding.featureLayout
        assertEquals(3, rows.childCount)
        // Value 6 with the name Atom shows as "6 Atoms", and value 1 leaves "H-Bond Donor"
        // singular, so the plural follows the value.
        assertEquals("6 Atoms", rows.getChildAt(0).findViewById<TextView>(R.id.feature).text.toString())
        assertEquals("1 H-Bond Donor", rows.getChildAt(2).findViewById<TextView>(R.id.feature).text.toString())
        // The result is set at start to the given selection, 0, so closing without a tap still
        // returns an index.
        assertEquals(555, shadowOf(a).resultCode)
        assertEquals(0, shadowOf(a).resultIntent.getIntExtra("index", -1))

        // A tap on the third row rewrites the index to 2 and keeps result code 555.
        rows.getChildAt(2).performClick()
        assertEquals(555, shadowOf(a).resultCode)
        assertEquals(2, shadowOf(a).resultIntent.getIntExtra("index", -1))
    }

    @Test
    fun aSelectionMatchingNoRowClosesTheModal() {
        // The radar's earlier selection while a new compound's features are pending: Atom and Element only
        val intent = Intent(RuntimeEnvironment.getApplication(), ModalFeatureActivity::class.java)
            .putExtra("names", arrayOf("Atom", "Element"))
            .putExtra("values", floatArrayOf(6f, 3f))
            .putExtra("selection", 3).putExtra("y", 0f)
        val a = Robolectric.buildActivity(ModalFeatureActivity::class.java, intent).setup().also { started.add(it) }.get()
        // The test idles before checking isFinishing, so a finish that is posted rather than done
        // at once still counts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
    }
}
