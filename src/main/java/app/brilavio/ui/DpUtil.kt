package app.brilavio.ui

import android.content.res.Resources
import android.util.TypedValue

/** Converts a dimension in the given TypedValue unit (1 = dp) to pixels. */
object DpUtil {
    fun toPx(unit: Int, value: Number): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)
}
