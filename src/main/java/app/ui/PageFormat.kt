package app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.map.michael.chemistry.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Number texts and table helpers shared by the result pages.

/** A format with the number of decimal places that the setting [key] holds (the settings screen's list). */
private fun placesFormat(context: Context, key: String, default: String) = DecimalFormat("0", DecimalFormatSymbols(Locale.US)).apply {
    // The setting is stored as a string, and a value that is not a whole number throws here.
    val places = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(key, default)!!.toInt()
    // Locale.US symbols keep a dot as the separator on any device. Equal min and max fix the
    // places, so with 2 places 18.0 gives "18.00", not "18".
    minimumFractionDigits = places
    maximumFractionDigits = places
}

/** Molar mass text with the mass_decimal_places setting, e.g. 18.015 gives "18.02" with 2. */
fun formatMass(mass: Double, context: Context): String = placesFormat(context, "mass_decimal_places", "2").format(mass)

/** A fraction as a percent number with the percent_decimal_places setting, e.g. 0.1119 gives "11.2" with 1. */
fun formatPercent(fraction: Double, context: Context): String = placesFormat(context, "percent_decimal_places", "1").format(fraction * 100)

/**
 * Without its own JVM name, this extension would clash with formatPercent(Double, Context) above,
 * which has the same JVM signature.
 */
@JvmName("percentOf")
fun Double.formatPercent(context: Context): String = formatPercent(this, context)

/**
 * Adds the percent sign, e.g. "11.2" gives "11.2%".
 */
fun percentText(percent: String, context: Context): String = "$percent%"

/**
 * Same as percentText: "11.2" gives "11.2%".
 */
fun String.withUnit(context: Context): String = percentText(this, context)

/**
 * Same as percentText: "11.2" gives "11.2%".
 */
fun String.withSuffix(context: Context): String = percentText(this, context)

/** Atomic numbers and other counts as shown in the tables. */
fun String.formatNumber(): String = this

/** Table and chart order of composition rows: the order of the formula. */
fun compComparator(context: Context): Comparator<CompData> = compareBy { it.order }

/**
 * Any orientation value other than landscape, undefined included, gives false.
 */
fun isLandscape(context: Context) =
    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** Keeps the table's arrows up to date as it scrolls and as it is laid out (rows added or removed). */
fun setupScrollArrows(recycler: RecyclerView, topArrow: View, bottomArrow: View) {
    // Only a LinearLayoutManager is accepted; any other manager throws ClassCastException here.
    val manager = recycler.layoutManager as LinearLayoutManager
    // setOnScrollChangeListener replaces the earlier listener, so calling this on every bind still
    // leaves just one.
    recycler.setOnScrollChangeListener(ArrowScrollListener(topArrow, manager, bottomArrow, recycler))
    if (recycler.getTag(R.id.top_arrow) == null) { // each bind calls this; one layout listener a table
        recycler.setTag(R.id.top_arrow, true)
        // Because it is added once, the listener keeps the arrows passed on that first call.
        recycler.addOnLayoutChangeListener(ArrowVisibilityListener(topArrow, manager, bottomArrow, recycler))
    }
}

/** Moves the row indicator from the previous selected row to the current one. */
fun updateTableSelection(recycler: RecyclerView, sel: SelectPair) {
    // Null when the row is not bound or its holder is not a CompViewHolder.
    fun indicator(position: Int) =
        (recycler.findViewHolderForAdapterPosition(position) as? CompAdapter.CompViewHolder)?.binding?.indicator
    // -1 means no row.
    if (sel.previous > -1) indicator(sel.previous)?.alpha = 0f
    // With no current row, the previous row is also redrawn through the adapter, so it resets even
    // when it is not bound now.
    if (sel.current > -1) indicator(sel.current)?.alpha = 1f
    else if (sel.previous > -1) recycler.adapter?.notifyItemChanged(sel.previous)
}

/** As updateTableSelection, fading the indicators, then runs onEnd. */
fun animateTableSelection(recycler: RecyclerView, sel: SelectPair, onEnd: () -> Unit = {}) {
    // Rows are looked up before the fade starts; a row not bound now is left untouched.
    val old = (recycler.findViewHolderForAdapterPosition(sel.previous) as? CompAdapter.CompViewHolder)?.binding?.indicator
    val new = (recycler.findViewHolderForAdapterPosition(sel.current) as? CompAdapter.CompViewHolder)?.binding?.indicator
    // One 200 ms animator drives both indicators, so the fade-out and fade-in stay in step.
    val fade = ValueAnimator.ofFloat(0f, 1f).setDuration(200)
    fade.addUpdateListener {
        val f = it.animatedValue as Float
        // When the same row is picked again, its indicator is only faded in, never out.
        if (old != null && sel.previous != sel.current) old.alpha = 1f - f
        if (new != null) new.alpha = f
    }
    fade.addListener(object : android.animation.AnimatorListenerAdapter() {
        // onEnd also runs after a cancel, since Android calls onAnimationEnd after
        // onAnimationCancel.
        override fun onAnimationEnd(animation: android.animation.Animator) = onEnd()
    })
    fade.start()
}

// -- mole --

/**
 * Order of composition rows from the element_order setting: "Formula" (as typed), "Value"
 * (largest share first) or "Atomic Number"; invert_element_order reverses it.
 */
fun sortComparator(context: Context): Comparator<CompData> {
    val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
    // A missing or unknown setting gives formula order. Under "Value", equal shares fall back to
    // formula order.
    val order: Comparator<CompData> = when (prefs.getString("element_order", "Formula")) {
        "Value" -> compareByDescending<CompData> { it.percent }.thenBy { it.order }
        "Atomic Number" -> compareBy { it.num.toInt() }
        else -> compareBy { it.order }
    }
    // reversed() flips the whole order, ties under "Value" included.
    return if (prefs.getBoolean("invert_element_order", false)) order.reversed() else order
}

/** The same setting for the elements of an empirical formula; "Value" keeps the formula order. */
fun empiricalComparator(context: Context): Comparator<Element> {
    val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
    // Any setting but "Atomic Number", a missing one included, gives formula order.
    val order: Comparator<Element> =
        if (prefs.getString("element_order", "Formula") == "Atomic Number") compareBy { it.atomNum }
        else compareBy { it.order }
    return if (prefs.getBoolean("invert_element_order", false)) order.reversed() else order
}

/** An empirical formula with counts and charge, e.g. "C1H2O1" gives "CH₂O" and "S1O4-2" "SO₄²⁻". */
fun String.formatCharge(context: Context): String =
    ActivityUtils.formatFormula(replace(Regex("(?<=[A-Za-z])1(?![0-9])"), ""))

fun String.showMessage(view: View) = ActivityUtils.showMessage(this, view)

/**
 * Sets the indicators at once, as updateTableSelection does; no scrolling is done.
 */
fun RecyclerView.scrollToSelected(sel: SelectPair) = updateTableSelection(this, sel)

fun RecyclerView.scrollToSelectedThen(sel: SelectPair, onEnd: () -> Unit) = animateTableSelection(this, sel, onEnd)

/**
 * Fades the indicators with no end action.
 */
fun RecyclerView.scrollToSelectedOrReset(sel: SelectPair) = animateTableSelection(this, sel)
