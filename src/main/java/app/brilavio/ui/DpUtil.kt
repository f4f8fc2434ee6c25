package app.brilavio.ui

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts a dimension in the given TypedValue unit (1 = dp) to pixels with the system display
 * metrics. The code calls it under several names; they all do the same.
 */
object DpUtil {
    /**
     * This uses the system display metrics and ignores any per-context configuration. For example,
     * toPx(1, 8) returns 16f at density 2.0.
     */
    fun toPx(unit: Int, value: Number): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)

    fun dpToPx(unit: Int, value: Number): Float = toPx(unit, value)

    fun applyDimension(unit: Int, value: Number): Float = toPx(unit, value)

    fun toPixels(unit: Int, value: Number): Float = toPx(unit, value)

    fun convert(unit: Int, value: Number): Float = toPx(unit, value)

    /** The delete key's shake: its offset in pixels. */
    fun compute(unit: Int, value: Number): Float = toPx(unit, value)
}

/**
 * ShakeCurve is the same object, so ShakeCurve.compute is the same pixel conversion.
 */
typealias ShakeCurve = DpUtil

/**
 * The unit is fixed to dp; for example, 4.dpToPx() returns 12f at density 3.0.
 */
fun Int.dpToPx(): Float = DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, this)
