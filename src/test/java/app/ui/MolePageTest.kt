/*
 * Builds the mole page for a formula inside a Robolectric host activity and reads its table, its
 * empirical formula and its selection state. idle runs only the main-looper tasks that are already
 * due. The tests cover the mole percents, the subscript and superscript formatting, the element
 * order setting, and how the table and the pie chart select each other.
 */
package app.ui

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MoleBinding
import com.map.brilavio.SearchMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MolePageTest {
    private val activity = Robolectric.buildActivity(PageHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun molePage(formula: String): MoleculeTableHolder {
        // Attaching to the frame lets the list lay out, so each row's holder can be found.
        val holder = MoleculeTableHolder(MoleBinding.inflate(activity.layoutInflater, activity.frame, true))
        holder.bind(Calculation(formula, formula, SearchMode.FORMULA).moleData, true)
        idle()
        return holder
    }

    private fun rows(recycler: RecyclerView) =
        (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it) as CompAdapter.CompViewHolder }

    private fun table(holder: MoleculeTableHolder) =
        rows(holder.binding.moleCompTableRecycler).map { it.binding.sym.text.toString() to it.binding.percent.text.toString() }

    @Test
    fun molePageShowsMolePercentsAndEmpiricalFormula() {
        val glucose = molePage("C6H12O6")
        // Glucose has 24 atoms: 6 C, 12 H and 6 O give 25%, 50% and 25%.
        assertEquals(listOf("C" to "25.0%", "H" to "50.0%", "O" to "25.0%"), table(glucose))
        assertEquals("CH₂O", glucose.binding.empirical.text.toString())

        val sulfate = molePage("SO4−2")
        // The charge suffix becomes superscript after the subscript counts.
        assertEquals("SO₄²⁻", sulfate.binding.empirical.text.toString())
    }

    @Test
    fun elementOrderSettingSortsTheTable() {
        // apply updates the in-memory preferences at once, so the page built next reads the
        // setting.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("element_order", "Value").putBoolean("invert_element_order", true).apply()
        // Inverted value order puts the smaller share first: O at 33.3% before H at 66.7%.
        assertEquals(listOf("O" to "33.3%", "H" to "66.7%"), table(molePage("H2O")))
    }

    @Test
    fun tableRowAndPieSliceSelectEachOther() {
        val holder = molePage("H2O")
        val b = holder.binding
        // Row 1 is O in the default order.
        rows(b.moleCompTableRecycler)[1].binding.container.performClick()
        idle()
        assertEquals(1, holder.selection.value!!.current)
        assertEquals("33.3%", b.topCompValue.text.toString())
        assertEquals(listOf(0f, 1f), rows(b.moleCompTableRecycler).map { it.binding.indicator.alpha })

        // Passing true fires the chart's selection listener, so selecting slice 0 (H) moves the
        // table selection too.
        b.bottomCompChart.highlightValue(0f, 0, true)
        idle()
        assertEquals(0, holder.selection.value!!.current)
        assertEquals("66.7%", b.topCompValue.text.toString())
        assertEquals(listOf(1f, 0f), rows(b.moleCompTableRecycler).map { it.binding.indicator.alpha })

        // tapping the selected row again clears the selection
        rows(b.moleCompTableRecycler)[0].binding.container.performClick()
        idle()
        // −1 means nothing is selected, and the top value falls back to a dash.
        assertEquals(-1, holder.selection.value!!.current)
        assertEquals("\u2014%", b.topCompValue.text.toString())
    }
}
