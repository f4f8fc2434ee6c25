package app.brilavio.ui

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts sizes to pixels with the system display metrics; unit 1 is TypedValue.COMPLEX_UNIT_DIP.
 */
object DpUtil {
    fun dpToPx(unit: Int, value: Float): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)
}
