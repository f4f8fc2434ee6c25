package app.ui

import android.view.View
import kotlin.jvm.internal.Ref

class FocusFlagListener(
    private val flag: Ref.BooleanRef,
    private val type: Int
) : View.OnFocusChangeListener {

    /**
     * Both branches write the focus state into the shared flag.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // type 0 tracks the mass field, any other type the mole field
        when (type) {
            0 -> flag.element = hasFocus
            else -> flag.element = hasFocus
        }
    }
}
