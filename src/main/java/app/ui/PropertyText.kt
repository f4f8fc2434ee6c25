package app.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import app.brilavio.ui.DpUtil
import kotlin.math.cos
import kotlin.math.sin

// Texts and geometry of the Properties page.

/** The text with the part before startIndex bold (the amount) and the rest a little smaller. */
fun String.styleText(context: Context, startIndex: Int): CharSequence =
    SpannableString(this).apply {
        // An out-of-range startIndex is clamped: a negative one means no bold part, and one past
        // the end makes it all bold. E.g. "−0.82 logP" with 5 gives "−0.82" bold and " logP" at
        // 0.85 size.
        val start = startIndex.coerceIn(0, length)
        // The bold span is skipped when there is nothing before start.
        if (start > 0) setSpan(StyleSpan(Typeface.BOLD), 0, start, 0)
        setSpan(RelativeSizeSpan(0.85f), start, length, 0)
    }

/** "−0.82 logP": the value styled as an amount and the unit after the space as its label. */
fun String.styleLabel(context: Context): CharSequence =
    styleText(context, indexOf(' ').let { if (it < 0) length else it })

object CoordinateUtils {
    /** Where each (value, spoke index) lies on the page's radar, in the page's coordinates. */
    fun getCoordinates(holder: FeatureRadarViewHolder, points: List<Pair<Float, Int>>): List<Pair<Float, Float>> {
        val chart = holder.binding.radarChart
        // Returns no points until the chart has data.
        val set = chart.data?.getDataSetByIndex(0) ?: return emptyList()
        // The radius is half the chart's smaller side, less its left offset in px.
        val radius = minOf(chart.width, chart.height) / 2f - DpUtil.toPx(1, chart.extraLeftOffset)
        return points.map { (value, index) ->
            val angle = Math.toRadians((chart.rotationAngle + index * 360f / set.entryCount).toDouble())
            // Values scale against the set's largest value; with no positive maximum, every point
            // sits at the centre.
            val r = if (set.yMax > 0f) radius * value / set.yMax else 0f
            Pair(chart.x + chart.width / 2f + r * cos(angle).toFloat(), chart.y + chart.height / 2f + r * sin(angle).toFloat())
        }
    }
}
