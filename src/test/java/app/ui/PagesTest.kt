/*
 * Checks the molar-mass page on its own and declares PageHostActivity, the AppCompatActivity and
 * MainScope host that PageAdapterTest also builds. massPage inflates the page binding into the
 * host's frame and binds the mass data of a fresh formula calculation. It then idles the main
 * looper so the composition recycler lays out its rows. The tests read those rows and the pie
 * chart to see that selection moves both ways between table and chart.
 */
package app.ui

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.mass.ChemistryPage1Binding
import com.map.brilavio.SearchMode
import com.map.michael.chemistry.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Hosts the result pages as the main screen does: an AppCompatActivity that is a CoroutineScope. */
class PageHostActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    lateinit var frame: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting the theme before super.onCreate makes it the theme that every later inflation of
        // the pages uses.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        frame = FrameLayout(this)
        setContentView(frame)
    }
}

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    private val activity = Robolectric.buildActivity(PageHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun massPage(formula: String): CompositionViewHolder {
        val binding = ChemistryPage1Binding.inflate(activity.layoutInflater, activity.frame, true)
        val holder = CompositionViewHolder(binding)
        holder.bind(Calculation(formula, formula, SearchMode.FORMULA).massData, true)
        idle()
        return holder
    }

    /**
     * Every position must already have a laid-out holder or the cast fails on null; the idle in
     * massPage gives the two-row water table its layout.
     */
    private fun rows(recycler: RecyclerView) =
        (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it) as CompAdapter.CompViewHolder }

    @Test
    fun massPageShowsMolarMassAndPercents() {
        val b = massPage("H2O").binding
        assertEquals("18.02", b.massEditText.text.toString())
        assertEquals(listOf("H" to "11.2%", "O" to "88.8%"),
            rows(b.massCompTableRecycler).map { it.binding.sym.text.toString() to it.binding.percent.text.toString() })
    }

    @Test
    fun tableRowAndPieSliceSelectEachOther() {
        val holder = massPage("H2O")
        val b = holder.binding
        rows(b.massCompTableRecycler)[1].binding.container.performClick()
        idle()
        assertEquals(1, holder.sel.value!!.current)
        assertEquals("88.8%", b.topCompValue.text.toString())
        assertEquals(1f, rows(b.massCompTableRecycler)[1].binding.indicator.alpha)

        // The last argument makes the chart call its selection listener, so the table and the top
        // value must follow slice 0 just as they followed the row click.
        b.topCompChart.highlightValue(0f, 0, true)
        idle()
        assertEquals(0, holder.sel.value!!.current)
        assertEquals("11.2%", b.topCompValue.text.toString())
        assertEquals(listOf(1f, 0f), rows(b.massCompTableRecycler).map { it.binding.indicator.alpha })
    }
}
