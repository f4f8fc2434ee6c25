package app.ui

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.map.michael.chemistry.R

/**
 * The theme's colours for the screens. One instance is cached; a screen sets [cached] to null in
 * onCreate so the next [forContext] reads its own theme.
 */
class ThemeColors private constructor(private val context: Context) {
    // -- modals --
    val primary = resolveColor(R.color.modal_primary)
    /**
     * Each colour is read once, when the instance is made, so a theme change needs a new instance.
     */
    val disabled = resolveColor(R.color.modal_disabled)
    val warning = resolveColor(R.color.modal_warning)
    val text = resolveColor(R.color.modal_text)
    val surface = resolveColor(R.color.modal_surface)
    val background = surface
    val accent = primary
    val highlight = resolveColor(R.color.modal_highlight)
    val neutral = surface

    /** A colour resource; dark gives the deeper shade used for text on the light tint. */
    fun resolveColor(id: Int, dark: Boolean = false): Int {
        val color = ContextCompat.getColor(context, id)
        // dark mixes in 55% black, e.g. white becomes a grey of about 114 of 255 per channel.
        return if (dark) ColorUtils.blendARGB(color, Color.BLACK, 0.55f) else color
    }

    /** For element indices: their category colour resources (tints) and the dark text colours. */
    fun splitColors(indices: List<Int>): Pair<List<Int>, List<Int>> {
        // The first list holds resource ids, not colours; the second holds resolved dark colours.
        val ids = indices.map { CATEGORY_COLORS[Element.categories[it]] }
        return Pair(ids, ids.map { resolveColor(it, true) })
    }

    /** Blends from a to b by ratio; with resolve, a and b are colour resources. */
    fun blend(a: Int, b: Int, ratio: Float, resolve: Boolean): Int =
        if (resolve) ColorUtils.blendARGB(resolveColor(a), resolveColor(b), ratio)
        else ColorUtils.blendARGB(a, b, ratio.coerceIn(0f, 1f))

    /** The tint between a page's colour and its neighbour's while a pager scrolls in direction. */
    fun interpolate(from: Int, to: Int, offset: Float, resolve: Boolean, direction: Int): Int =
        blend(from, to, if (direction < 0) 1f - offset else offset, resolve)

    companion object {
        // Kept across screens; set it to null to make forContext build a new one from the next
        // context.
        var cached: ThemeColors? = null

        // The context is used only when nothing is cached; later calls get the cached colours
        // whatever context they pass.
        fun forContext(context: Context): ThemeColors =
            cached ?: ThemeColors(context).also { cached = it }

        // Element.categories values index this array, so its order is the category order.
        val CATEGORY_COLORS = intArrayOf(
            R.color.cat_nonmetal, R.color.cat_noble_gas, R.color.cat_alkali, R.color.cat_alkaline,
            R.color.cat_metalloid, R.color.cat_halogen, R.color.cat_post_transition, R.color.cat_transition,
            R.color.cat_lanthanide, R.color.cat_actinide
        )
    }
}
