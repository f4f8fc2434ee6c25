/*
 * Watches the selection end of a sample's text and restyles the numpad delete button from it.
 * While the cursor is past at least one character, the button gets the active colour and a
 * background. When the cursor returns to the start, it gets the inactive colour and loses its
 * background.
 */
package app.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.util.TypedValue
import app.ui.EmpiricalSampleAdapter.SampleViewHolder

class SelectionSpanWatcher(val holder: SampleViewHolder, private val value: TypedValue) : SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanChanged(
        text: Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        // Only moves of the selection end count; changes to other spans are ignored.
        if (what == Selection.SELECTION_END) {
            val activeButton = holder.binding.numpad.delete
            // The null-background check keeps an already active button from being restyled on
            // every cursor move.
            if (nend > 0 && activeButton.background == null) {
                activeButton.setColorFilter(
                    AppSettings.themeColors(holder.binding.root.context).activeColor
                )
                // The resource id carried by the TypedValue is used as the active background.
                activeButton.setBackgroundResource(value.resourceId)
            } else if (nend == 0 && activeButton.colorFilter == PorterDuffColorFilter(
                    AppSettings.themeColors(holder.binding.root.context).activeColor,
                    PorterDuff.Mode.SRC_ATOP
                )
            ) {
                // This is reached only at position 0 while the filter equals a SRC_ATOP filter of
                // the active colour, the mode setColorFilter(int) applies. For example, a move
                // from 3 to 0 deactivates the button, while a move to 0 when the button is already
                // inactive changes nothing.
                activeButton.setColorFilter(
                    AppSettings.themeColors(holder.binding.root.context).inactiveColor
                )
                activeButton.background = null
            }
        }
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
    }
}
