package app.ui

import android.view.View
import android.widget.ImageView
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
    constructor(b: HistoryActivity) : this(0, b)
    constructor(b: ModalElementActivity) : this(1, b)
    constructor(b: ModalEmpiricalActivity) : this(2, b)
    constructor(b: ModalFeatureActivity) : this(3, b)
    constructor(b: ModalMassActivity) : this(4, b)
    constructor(b: SettingsActivity) : this(8, b)
    constructor(b: CompositionViewHolder) : this(5, b)
    constructor(b: MoleculeTableHolder) : this(6, b)
    constructor(b: AnimationController) : this(7, b)

    override fun onChanged(value: Any?) {
        // Every branch casts value unchecked, so a wrong emitted type throws ClassCastException.
        when (kind) {
            0 -> { val b = target as HistoryActivity
                // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
                if (value as Boolean) (b.binding.readyIcon as ImageView).visibility = View.VISIBLE else (b.binding.readyIcon as ImageView).visibility = View.GONE
            }
            1 -> { val b = target as ModalElementActivity
                if (value as Boolean) (b.binding.readyIcon as ImageView).visibility = View.VISIBLE else (b.binding.readyIcon as ImageView).visibility = View.GONE
            }
            2 -> { val b = target as ModalEmpiricalActivity
                if (value as Boolean) b.binding.readyView.visibility = View.VISIBLE else b.binding.readyView.visibility = View.GONE
            }
            3 -> { val b = target as ModalFeatureActivity
                if (value as Boolean) (b.binding.readyIcon as ImageView).visibility = View.VISIBLE else (b.binding.readyIcon as ImageView).visibility = View.GONE
            }
            4 -> { val b = target as ModalMassActivity
                if (value as Boolean) b.binding.readyView.visibility = View.VISIBLE else b.binding.readyView.visibility = View.GONE
            }
            5 -> {
                val b = target as CompositionViewHolder
                val sel = value as SelectPair
                // Only the first emission after highlighted is cleared redraws the chart; later
                // ones just copy previous into current without touching the chart.
                if (!b.isAnimating) {
                    b.isAnimating = true
                    // read before the shared selection is reset below
                    val current = sel.current
                    // The index is taken from the emitted value, but the reset goes through
                    // provider.value, so it reaches the provider's current pair even if that is
                    // another instance.
                    if (current > -1) { (b.sel.value as SelectPair).current = (b.sel.value as SelectPair).previous; b.binding.bottomCompChart.highlightValue(current.toFloat(), 0, true) }
                    else { (b.sel.value as SelectPair).current = (b.sel.value as SelectPair).previous; b.binding.bottomCompChart.highlightValue(null, true) }
                } else sel.current = sel.previous
            }
            6 -> {
                val b = target as MoleculeTableHolder
                val sel = value as SelectPair
                if (!b.animating) {
                    b.animating = true
                    // read before the shared selection is reset below
                    val current = sel.current
                    // Same order as the mass holder: the index is read before provider.value's
                    // current is overwritten with previous.
                    if (current > -1) { (b.selection.value as SelectPair).current = (b.selection.value as SelectPair).previous; b.binding.bottomCompChart.highlightValue(current.toFloat(), 0, true) }
                    else { (b.selection.value as SelectPair).current = (b.selection.value as SelectPair).previous; b.binding.bottomCompChart.highlightValue(null, true) }
                } else sel.current = sel.previous
            }
            7 -> { val b = target as AnimationController
                // Each false emission runs and drops at most one queued action, oldest first;
                // true, or an empty queue, does nothing.
                if (!(value as Boolean) && b.pending.isNotEmpty()) { b.pending[0].invoke(); b.pending.removeAt(0) }
            }
            else -> { val b = target as SettingsActivity
                if (value as Boolean) b.binding.readyView.visibility = View.VISIBLE else b.binding.readyView.visibility = View.GONE
            }
        }
    }
}
