/*
 * Links observed values to reactions on screen. The constructor used fixes an integer kind, and
 * onChanged uses that kind to cast target and choose a reaction. For activity kinds, a Boolean
 * shows or hides a ready view. For holder kinds, a SelectPair highlights a chart entry and rolls
 * the shared selection back. For the controller kind, a false value runs the oldest pending
 * action.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.PieChart
import com.map.brilavio.HistoryActivity
import com.map.brilavio.ModalElementActivity
import com.map.brilavio.ModalEmpiricalActivity
import com.map.brilavio.ModalFeatureActivity
import com.map.brilavio.ModalMassActivity
import com.map.brilavio.SettingsActivity

// One observer type shared by several screens; kind selects the target and its reaction.
class ReadyObserver private constructor(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    constructor(activity: HistoryActivity) : this(0, activity)
    constructor(activity: ModalElementActivity) : this(1, activity)
    constructor(activity: ModalEmpiricalActivity) : this(2, activity)
    constructor(activity: ModalFeatureActivity) : this(3, activity)
    constructor(activity: ModalMassActivity) : this(4, activity)
    /**
     * Kind 8 has no branch of its own. onChanged reaches it through else, so any kind outside 0 to
     * 7 is treated as a SettingsActivity.
     */
    constructor(activity: SettingsActivity) : this(8, activity)
    constructor(holder: CompositionViewHolder) : this(5, holder)
    constructor(holder: MoleculeTableHolder) : this(6, holder)
    constructor(controller: AnimationController) : this(7, controller)

    /**
     * A value of the wrong type for its kind fails its cast with ClassCastException. So does null,
     * because every branch casts to a non-null type.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { val activity = target as HistoryActivity
                // True shows the icon. False uses GONE, so the icon also gives up its layout
                // space.
                if (value as Boolean) activity.binding.readyIcon.visibility = View.VISIBLE else activity.binding.readyIcon.visibility = View.GONE
            }
            1 -> { val activity = target as ModalElementActivity
                if (value as Boolean) activity.binding.readyIcon.visibility = View.VISIBLE else activity.binding.readyIcon.visibility = View.GONE
            }
            2 -> { val activity = target as ModalEmpiricalActivity
                if (value as Boolean) activity.binding.readyView.visibility = View.VISIBLE else activity.binding.readyView.visibility = View.GONE
            }
            3 -> { val activity = target as ModalFeatureActivity
                if (value as Boolean) activity.binding.readyIcon.visibility = View.VISIBLE else activity.binding.readyIcon.visibility = View.GONE
            }
            4 -> { val activity = target as ModalMassActivity
                if (value as Boolean) activity.binding.readyView.visibility = View.VISIBLE else activity.binding.readyView.visibility = View.GONE
            }
            5 -> {
                val holder = target as CompositionViewHolder
                val sel = value as SelectPair
                // While the holder is animating, the new selection is discarded by setting its
                // current back to previous. This class sets the flag but never clears it.
                if (!holder.isAnimating) {
                    holder.isAnimating = true
                    // read before the shared selection is reset below
                    val current = sel.current
                    // current is captured first because holder.sel may hold this same pair. For
                    // example, current 2 highlights x 2.0 in data set 0, and -1 clears the
                    // highlight; listeners are called in both cases.
                    if (current > -1) { (holder.sel.value as SelectPair).current = (holder.sel.value as SelectPair).previous; holder.binding.bottomCompChart.highlightValue(current.toFloat(), 0, true) }
                    else { (holder.sel.value as SelectPair).current = (holder.sel.value as SelectPair).previous; holder.binding.bottomCompChart.highlightValue(null, true) }
                } else sel.current = sel.previous
            }
            6 -> {
                val holder = target as MoleculeTableHolder
                val sel = value as SelectPair
                if (!holder.animating) {
                    holder.animating = true
                    // read before the shared selection is reset below
                    val current = sel.current
                    // Same flow as kind 5, using the table holder's animating flag and selection.
                    if (current > -1) { (holder.selection.value as SelectPair).current = (holder.selection.value as SelectPair).previous; holder.binding.bottomCompChart.highlightValue(current.toFloat(), 0, true) }
                    else { (holder.selection.value as SelectPair).current = (holder.selection.value as SelectPair).previous; holder.binding.bottomCompChart.highlightValue(null, true) }
                } else sel.current = sel.previous
            }
            7 -> { val controller = target as AnimationController
                // Each false value runs one queued action, oldest first, so three pending actions
                // need three false values. True values are ignored, and an action that throws
                // stays queued.
                if (!(value as Boolean) && controller.pending.isNotEmpty()) { controller.pending[0].invoke(); controller.pending.removeAt(0) }
            }
            else -> { val activity = target as SettingsActivity
                if (value as Boolean) activity.binding.readyView.visibility = View.VISIBLE else activity.binding.readyView.visibility = View.GONE
            }
        }
    }
}
