package app.brilavio.ui

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts a dimension in the given TypedValue unit (1 = dp) to pixels of the device's screen.
 * The callers use it under several names; each does the same conversion.
 */
object DpUtil {
    @JvmStatic
    fun applyDimension(unit: Int, value: Number): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)

    @JvmStatic
    fun toPx(unit: Int, value: Number) = applyDimension(unit, value)

    @JvmStatic
    fun dpToPx(unit: Int, value: Number) = applyDimension(unit, value)

    @JvmStatic
    fun toPixels(unit: Int, value: Number) = applyDimension(unit, value)

    @JvmStatic
    fun convert(unit: Int, value: Number) = applyDimension(unit, value)
}
