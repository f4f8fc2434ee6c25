/*
 * Hosts real page view holders in a Robolectric activity, binds them to Calculation data and reads
 * back their views. JUnit makes a fresh test instance for each test, so each test gets a new
 * activity. Every builder inflates into activity.frame, binds and then advances the main looper
 * two seconds, so posted and delayed work has run before the asserts. The properties builder marks
 * all four fetch statuses OK before binding the record.
 */
package app.ui

import android.os.Looper
import androidx.preference.PreferenceManager
import app.binding.ElementsBinding
import app.binding.LayoutBinding
import com.github.mikephil.charting.data.RadarDataSet
import com.map.brilavio.FetchStatus
import com.map.brilavio.SearchMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Elements and Properties pages, hosted like the Mass page in PagesTest. */
@RunWith(RobolectricTestRunner::class)
class ElementsPropertiesTest {
    private val activity = Robolectric.buildActivity(PageHostActivity::class.java).setup().get()

    /**
     * Unlike a plain idle, this also runs tasks delayed by up to two seconds.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun calc(formula: String) = Calculation(formula, formula, SearchMode.FORMULA)

    private fun elementsPage(formula: String): ElementViewHolder {
        // Attaching the view to the frame lets the list lay out, so each row has a holder the rows
        // helper can find.
        val holder = ElementViewHolder(ElementsBinding.inflate(activity.layoutInflater, activity.frame, true))
        holder.bind(calc(formula).elmsData, true)
        idle()
        return holder
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not laid out, which would make the
     * cast fail, so these tests rely on every row fitting.
     */
    private fun rows(holder: ElementViewHolder) = (0 until holder.binding.elmTableRecycler.adapter!!.itemCount).map {
        holder.binding.elmTableRecycler.findViewHolderForAdapterPosition(it) as ElementAdapter.ElementViewHolder
    }

    @Test
    fun elementsPageListsTheElementsAndSelectsATappedOne() {
        val holder = elementsPage("H2O")
        val b = holder.binding
        assertEquals(listOf("H" to "Hydrogen", "O" to "Oxygen"),
            rows(holder).map { it.binding.sym.text.toString() to it.binding.name.text.toString() })
        // Before any tap, the first listed element fills the detail views.
        assertEquals("H", b.symbol.text.toString())

        rows(holder)[1].binding.container.performClick()
        idle()
        assertEquals(1, holder.sel.value!!.current)
        assertEquals(listOf("O", "8", "Oxygen"), listOf(b.symbol, b.atomicNumber, b.elementName).map { it.text.toString() })
        // Only the selected row's indicator is opaque: here row 1 (O) is 1 and row 0 (H) is 0.
        assertEquals(listOf(0f, 1f), rows(holder).map { it.binding.indicator.alpha })
    }

    @Test
    fun elementOrderFollowsTheSettings() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // commit writes synchronously, so the setting is in place before the page is built.
        // Ordered by atomic number, H (1) comes before Na (11).
        prefs.edit().putString("element_order", "Atomic Number").commit()
        assertEquals(listOf("H", "Na"), rows(elementsPage("NaH")).map { it.binding.sym.text.toString() })
        prefs.edit().putBoolean("invert_element_order", true).commit()
        assertEquals(listOf("Na", "H"), rows(elementsPage("NaH")).map { it.binding.sym.text.toString() })
    }

    private fun propertiesPage(formula: String, pubChem: PubChem): FeatureRadarViewHolder {
        val holder = FeatureRadarViewHolder(LayoutBinding.inflate(activity.layoutInflater, activity.frame, true))
        pubChem.status = DataStatus(FetchStatus.OK, FetchStatus.OK, FetchStatus.OK, FetchStatus.OK)
        holder.setData(HistoryItem(calc(formula), pubChem), true)
        idle()
        return holder
    }

    private fun LayoutBinding.labels() =
        listOf(solubilityStatus, chargeSymbol, chargeText, logPLabel, logPValue).map { it.text.toString() }

    @Test
    fun propertiesPageShowsSolubilityChargeAndLogP() {
        // NaCl's solubility comes from the stored data, and the positive logP of 2.5 reads as
        // lipophilic.
        assertEquals(listOf("Soluble", "Neutral", "0 Charge", "Lipophilic", "2.5 logP"),
            propertiesPage("NaCl", PubChem(xLogP = 2.5)).binding.labels())
    }

    @Test
    fun unknownSolubilityIsInferredFromLogPOrCharge() {
        // Six elements: no stored solubility.
        assertEquals(listOf("Insoluble*", "Neutral", "0 Charge", "Lipophilic", "2.13 logP"),
            propertiesPage("C2H6NOPS", PubChem(xLogP = 2.13)).binding.labels())
        // A negative logP turns the same unknown compound into "Soluble*", against "Insoluble*"
        // for 2.13.
        assertEquals("Soluble*", propertiesPage("C2H6NOPS", PubChem(xLogP = -1.5)).binding.solubilityStatus.text.toString())
        // With no logP there is nothing to infer from, and the logP value shows "—".
        assertEquals(listOf("Unknown Solubility", "Neutral", "0 Charge", "Unknown Philicity", "—"),
            propertiesPage("C2H6NOPS", PubChem()).binding.labels())
        // The "+" suffix gives a +1 charge, and the solubility is still inferred.
        assertEquals(listOf("Soluble*", "Positive", "+1 Charge"),
            propertiesPage("C2H6NOPS+", PubChem()).binding.labels().take(3))
    }

    @Test
    fun bakingSodaRecordFillsTheRadarAndABadgeSelectsItsFeature() {
        // The default record: its features, the logP that is shown for it, and NaHCO3's 6 atoms of 4 elements.
        val record = PubChem(dbKey = 2545039512754436084L, xLogP = -0.82,
            features = mutableListOf("Covalent Group" to 2f, "H-Bond Donor" to 1f, "H-Bond Acceptor" to 3f))
        val holder = propertiesPage("NaHCO3", record)
        val b = holder.binding
        // A logP of −0.82 reads as slightly hydrophilic and is shown with the Unicode minus.
        assertEquals(listOf("Soluble", "Neutral", "0 Charge", "Slightly Hydrophilic", "−0.82 logP"), b.labels())

        val set = b.radarChart.data!!.getDataSetByIndex(0) as RadarDataSet
        // The radar lists the atom count and the element count first, then each feature in list
        // order: 2, 1 and 3.
        assertEquals(listOf(6f, 4f, 2f, 1f, 3f), (0 until set.entryCount).map { set.getEntryForIndex(it).y })
        // There is one badge per radar entry, five in all.
        assertEquals(5, b.badgeContainer.childCount)

        b.badgeContainer.getChildAt(4).performClick()
        idle()
        // The fifth badge is the H-Bond Acceptor feature; its value of 3 gives the plural label.
        assertEquals("3 H-Bond Acceptors", b.currentFeature.text.toString())
        assertEquals(4, holder.prevBadge)
    }

    @Test
    fun aRecordBoundAgainBeforeTheFirstLayoutFillsTheRadar() {
        // Two records are bound before any idle, so the second must replace the first.
        val holder = FeatureRadarViewHolder(LayoutBinding.inflate(activity.layoutInflater, activity.frame, true))
        val ok = DataStatus(FetchStatus.OK, FetchStatus.OK, FetchStatus.OK, FetchStatus.OK)
        holder.setData(HistoryItem(calc("NaCl"), PubChem(xLogP = 2.5).apply { status = ok }), true)
        val record = PubChem(xLogP = -0.82, features = mutableListOf("Covalent Group" to 2f, "H-Bond Donor" to 1f))
        holder.setData(HistoryItem(calc("NaHCO3"), record.apply { status = ok }), true)
        idle()
        // Four children match the second record's radar entries (atoms, elements and two features)
        // rather than the first record's.
        assertEquals(4, holder.binding.radarContainer.childCount)
    }
}
