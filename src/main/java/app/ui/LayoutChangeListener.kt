package app.ui

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.brilavio.ui.DpUtil
import com.map.michael.chemistry.R

/**
 * In the two-column history grid, gives a card its column margins once its first layout shows
 * which column it is in, then removes itself.
 */
class LayoutChangeListener(private val holder: HistoryAdapter.ViewHolder) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first: the margin change lays the card out again, which would otherwise call
        // this again.
        v.removeOnLayoutChangeListener(this)
        val spacer = DpUtil.dpToPx(1, 16f).toInt()
        val params = holder.itemView.findViewById<CardView>(R.id.card).layoutParams as ConstraintLayout.LayoutParams
        // A card whose centre is left of the parent's centre is in the left column. It gets a full
        // outer margin and half an inner one, so the gap between the columns is one spacer. E.g. a
        // 16dp spacer gives 16/8 on the left card and 8/16 on the right.
        if (v.x + v.width / 2 < (v.parent as View).width / 2) params.setMargins(spacer, 0, spacer / 2, spacer)
        else params.setMargins(spacer / 2, 0, spacer, spacer)
        // Setting layoutParams again is what makes the card take the new margins.
        holder.itemView.findViewById<CardView>(R.id.card).layoutParams = params
    }
}
