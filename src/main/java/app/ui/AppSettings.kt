package app.ui

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.map.michael.chemistry.R

/** The result pages' colours: text, highlight and one chart colour per element. */
class AppSettings(private val context: Context) {
    val textColor = ContextCompat.getColor(context, R.color.page_text)
    val highlightColor = ContextCompat.getColor(context, R.color.page_highlight)
    /**
     * These are aliases: activeColor is highlightColor and inactiveColor is textColor, so changing
     * one resource changes both names.
     */
    val activeColor = highlightColor
    val inactiveColor = textColor

    /** Chart (slice) and text colours for the elements at these indices, e.g. 0 for H. */
    fun levelColors(indices: List<Int>): Pair<List<Int>, List<Int>> {
        // The hue steps 47° per index modulo 360: index 0 is 0°, 1 is 47° and 8 is 16°. 47 and 360
        // share no factor, so none of the 118 elements share a hue.
        val chart = indices.map { Color.HSVToColor(floatArrayOf((it * 47f) % 360f, 0.55f, 0.9f)) }
        // The text uses the same hue as its slice, more saturated and darker.
        val text = indices.map { Color.HSVToColor(floatArrayOf((it * 47f) % 360f, 0.8f, 0.6f)) }
        return Pair(chart, text)
    }

    fun resolveTint(colorRes: Int) = ContextCompat.getColor(context, colorRes)

    /** Builds the colours for a context (the delete key's chain passes one). */
    fun interface ColorThemeProvider {
        fun create(context: Context): AppSettings
    }

    /**
     * Every factory builds a new AppSettings and rereads all colours; nothing is cached.
     */
    companion object {
        fun themeColors(context: Context) = AppSettings(context)
        val themeColors = ColorThemeProvider { AppSettings(it) }
        fun from(context: Context) = AppSettings(context)
        /**
         * Returns the companion object itself, not an AppSettings.
         */
        val colorThemeProvider get() = Companion

        fun getInstance(context: Context) = AppSettings(context)
        fun forContext(context: Context) = AppSettings(context)
        fun settingsFor(context: Context) = AppSettings(context)
        fun palette(context: Context) = AppSettings(context)
    }

    val pageColor1 = ContextCompat.getColor(context, R.color.main_page1)
    val pageColor2 = ContextCompat.getColor(context, R.color.main_page2)
    val pageColor3 = ContextCompat.getColor(context, R.color.main_page3)
    val pageColor4 = ContextCompat.getColor(context, R.color.main_page4)
    val accentColor = ContextCompat.getColor(context, R.color.main_accent)
    val accent = accentColor
    val iconColor = ContextCompat.getColor(context, R.color.main_icon)
    val surfaceColor = ContextCompat.getColor(context, R.color.main_surface)
    val enabledColor = ContextCompat.getColor(context, R.color.main_key_enabled)
    val disabledColor = ContextCompat.getColor(context, R.color.main_key_disabled)
    val enabledTextColor = enabledColor
    val disabledTextColor = disabledColor
    val introColor = ContextCompat.getColor(context, R.color.main_intro)
    val spotlightColor = ContextCompat.getColor(context, R.color.main_spotlight)
    val overlayColor = spotlightColor

    /** Blends from a to b by ratio (0 gives a); with resolve, a and b are colour resources. */
    fun mixColors(a: Int, b: Int, ratio: Float, resolve: Boolean): Int =
        if (resolve) ColorUtils.blendARGB(resolveTint(a), resolveTint(b), ratio)
        else ColorUtils.blendARGB(a, b, ratio.coerceIn(0f, 1f))

    fun blendColors(a: Int, b: Int, ratio: Float, resolve: Boolean) = mixColors(a, b, ratio, resolve)

    /** The header's colour while the pager scrolls from one page towards the next in direction. */
    fun pageTransitionColor(from: Int, to: Int, offset: Float, resolve: Boolean, direction: Int): Int =
        mixColors(from, to, if (direction < 0) 1f - offset else offset, resolve)

    /** The strip behind the header: a pale tint of the colour (a resource with resolve), so a title in the colour reads on it. */
    fun adjustColor(color: Int, resolve: Boolean): Int =
        ColorUtils.blendARGB(if (resolve) resolveTint(color) else color, Color.WHITE, 0.85f)

    fun applyTint(color: Int, resolve: Boolean) = adjustColor(color, resolve)

    /** A random compound's letters before the typing animation reaches them: not yet shown. */
    val typingColor = Color.TRANSPARENT

    /** Grey for values that are not known (solubility, logP). */
    val unknownColor = ContextCompat.getColor(context, R.color.page_unknown)
    /** Fill of the Properties page's radar. */
    val radarFillColor = ContextCompat.getColor(context, R.color.radar_fill)

    /** The delete key's icon: with text before the cursor (as the cursor watcher colours it), pressed, and with none. */
    val baseColor = accentColor
    /**
     * Goes 40% of the way to black for a darker accent while the key is down. fadeFromColor shares
     * this value.
     */
    val pressedColor = ColorUtils.blendARGB(accentColor, Color.BLACK, 0.4f)
    val releasedColor = iconColor
    val fadeFromColor = pressedColor
    val cursorAtStartColor = releasedColor
    val cursorInsideColor = baseColor
}
