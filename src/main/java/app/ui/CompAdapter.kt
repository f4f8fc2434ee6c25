/*
 * Binds a list of CompData rows into a RecyclerView, each showing a symbol, a number and a
 * percentage, coloured by the entry at the same index in colors. There is only one row layout, so
 * onCreateViewHolder always inflates layout_comp_row and onBindViewHolder casts every holder to
 * CompViewHolder. The shared selection LiveData decides which row shows its indicator, and it is
 * passed to each row's ClickListener together with that row's position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.mass.CompRowBinding
import app.brilavio.ui.DpUtil
import com.map.michael.chemistry.R

class CompAdapter(
        private val comps: List<CompData>,
        private val colors: List<Int>,
        private val selection: MutableLiveData<SelectPair>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CompViewHolder(val binding: CompRowBinding) : RecyclerView.ViewHolder(binding.container)

    override fun getItemCount(): Int {
        return comps.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as CompViewHolder
        val element = comps[position]
        val color = colors[position]
        val sel = selection
        val lastIndex = this.comps.size - 1

        // Only the row whose position equals selection.value.current shows its indicator.
        // selection must hold a value before any bind, or the !! throws.
        row.binding.indicator.alpha = if (sel.value!!.current == position) 1f else 0f

        // First and last rows get extra outer padding, doubled on tablets
        val magnitude = if (row.binding.container.context.resources.getBoolean(R.bool.tablet)) 2 else 1
        // A one-row list has lastIndex 0, so position 0 takes both top and bottom padding here;
        // without this branch it would get only the top padding.
        if (position == 0 && position == lastIndex) {
            row.binding.container.setPadding(0, DpUtil.toPx(1, 6f).toInt() * magnitude, 0, DpUtil.toPx(1, 6f).toInt() * magnitude)
        } else if (position == 0) {
            row.binding.container.setPadding(0, DpUtil.toPx(1, 6f).toInt() * magnitude, 0, 0)
        } else if (position == lastIndex) {
            row.binding.container.setPadding(0, 0, 0, DpUtil.toPx(1, 6f).toInt() * magnitude)
        } else {
            row.binding.container.setPadding(0, 0, 0, 0)
        }

        row.binding.sym.text = element.sym
        row.binding.sym.setTextColor(color)

        row.binding.indicator.background.setTint(color)

        row.binding.num.text = element.num.formatNumber()
        row.binding.num.setTextColor(color)

        row.binding.percent.text = element.percent.formatPercent(row.binding.container.context).withUnit(row.binding.container.context)

        row.binding.container.setOnClickListener(ClickListener(sel, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompRowBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_comp_row, parent, false))
        return CompViewHolder(binding)
    }
}
