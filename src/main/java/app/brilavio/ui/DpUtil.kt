package app.brilavio.ui

import android.content.res.Resources
import android.util.TypedValue

/** Converts a value in the given TypedValue unit (1 = dp) to pixels. */
object DpUtil {
    fun toPx(unit: Int, value: Float): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)

    fun toPx(unit: Int, value: Int): Float = toPx(unit, value.toFloat())
}

fun Int.dpToPx(): Float = DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, this)
