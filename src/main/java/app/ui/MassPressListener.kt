/*
 * When a touch goes down, opens the holder's mass modal for data.mass, passing mode 1 for kind 0
 * and mode 2 for any other kind.
 */
package app.ui

import android.view.MotionEvent
import android.view.View

class MassPressListener(
    private val holder: CompositionViewHolder,
    private val data: MassData,
    private val kind: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            holder.openModalMass(data.mass, 1)
        }

            }
            else -> {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            holder.openModalMass(data.mass, 2)
        }

            }
        }
        // Returning true consumes every event, including the up, so the view's own click and
        // pressed handling never run.
        return true
    }
}
