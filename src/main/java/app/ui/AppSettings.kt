package app.ui

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.map.michael.chemistry.R

/** The result pages' colours: text, highlight and one chart colour per element. */
class AppSettings(private val context: Context) {
    val textColor = ContextCompat.getColor(context, R.color.page_text)
    val highlightColor = ContextCompat.getColor(context, R.color.page_highlight)
    val activeColor = highlightColor
    val inactiveColor = textColor

    /** Chart (slice) and text colours for the elements at these indices, e.g. 0 for H. */
    fun levelColors(indices: List<Int>): Pair<List<Int>, List<Int>> {
        val chart = indices.map { Color.HSVToColor(floatArrayOf((it * 47f) % 360f, 0.55f, 0.9f)) }
        val text = indices.map { Color.HSVToColor(floatArrayOf((it * 47f) % 360f, 0.8f, 0.6f)) }
        return Pair(chart, text)
    }

    fun resolveTint(colorRes: Int) = ContextCompat.getColor(context, colorRes)

    companion object {
        fun themeColors(context: Context) = AppSettings(context)
        fun from(context: Context) = AppSettings(context)
        val colorThemeProvider get() = Companion
    }

    // -- elmprop --
    /** Grey for values that are not known (solubility, logP). */
    val unknownColor = ContextCompat.getColor(context, R.color.page_unknown)
    /** Fill of the Properties page's radar. */
    val radarFillColor = ContextCompat.getColor(context, R.color.radar_fill)
}
