/*
 * Shows Element rows in a RecyclerView, using either a full layout (symbol, atomic number, name,
 * mass) or a compact one (symbol, number), and mini picks one of them for the whole adapter.
 * getItemViewType returns the type, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills the row according to the holder class it gets. Row i is coloured with
 * colors[i], and the row at the selection LiveData's current index shows its indicator. Each row's
 * click listener receives that selection and the row's position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.compact.ElmMiniRowBinding
import app.binding.element.ElmRowBinding
import app.brilavio.ui.DpUtil
import com.map.michael.chemistry.R

/**
 * elements and colors are read at the same position, so colors needs at least as many entries as
 * elements.
 */
class ElementAdapter(
        private val elements: List<Element>,
        private val colors: List<Int>,
        private val selection: MutableLiveData<SelectPair>,
        private val mini: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ElementViewHolder(val binding: ElmRowBinding) : RecyclerView.ViewHolder(binding.container) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    class MiniElementViewHolder(val binding: ElmMiniRowBinding) : RecyclerView.ViewHolder(binding.container) {
        companion object {
            /**
             * onCreateViewHolder never reads this constant. Mini rows get type 1 from
             * getItemViewType and reach the else branch there.
             */
            const val VIEW_TYPE = 0
        }
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    /**
     * Every row gets the same type, 1 when mini is set and 0 otherwise, so one adapter never mixes
     * the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mini) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ElementViewHolder) {
            val element = elements[position]
            val color = colors[position]
            val sel = selection
            val lastIndex = this.elements.size - 1

            // The indicator is opaque only on the row at selection.value.current; a null selection
            // value throws here.
            holder.binding.indicator.alpha = if (sel.value!!.current == position) 1f else 0f

            // First and last rows get extra outer padding, doubled on tablets
            val magnitude = if (holder.binding.container.context.resources.getBoolean(R.bool.tablet)) 2 else 1
            // With a single element lastIndex is 0, so that row gets both paddings. On a tablet
            // each of them is twice the DpUtil.toPx(1, 6f) amount.
            if (position == 0 && position == lastIndex) {
                holder.binding.container.setPadding(0, DpUtil.toPx(1, 6f).toInt() * magnitude, 0, DpUtil.toPx(1, 6f).toInt() * magnitude)
            } else if (position == 0) {
                holder.binding.container.setPadding(0, DpUtil.toPx(1, 6f).toInt() * magnitude, 0, 0)
            } else if (position == lastIndex) {
                holder.binding.container.setPadding(0, 0, 0, DpUtil.toPx(1, 6f).toInt() * magnitude)
            } else {
                holder.binding.container.setPadding(0, 0, 0, 0)
            }

            // element.index must be valid in Element.symbols and in stateHolder.names below.
            holder.binding.sym.text = Element.symbols[element.index]
            holder.binding.sym.setTextColor(color)

            holder.binding.indicator.background.setTint(color)

            holder.binding.num.text = element.atomNum.toString().formatNumber()
            holder.binding.num.setTextColor(color)

            // Names come from AppStrings.stateHolder.names, which IndexedNameSetterLambda fills.
            holder.binding.name.text = AppStrings.stateHolder.names[element.index]
            holder.binding.mass.text = Element.massText(element.index, holder.binding.container.context)

            // The third ClickListener argument differs by row kind: 1 for full rows here, 2 for
            // mini rows below.
            holder.binding.container.setOnClickListener(ClickListener(sel, position, 1))
        } else if (holder is MiniElementViewHolder) {
            val element = elements[position]
            val color = colors[position]
            val sel = selection
            val lastIndex = this.elements.size - 1

            holder.binding.indicator.alpha = if (sel.value!!.current == position) 1f else 0f

            // First and last rows get extra outer padding, doubled on tablets
            val magnitude = if (holder.binding.container.context.resources.getBoolean(R.bool.tablet)) 2 else 1
            if (position == 0 && position == lastIndex) {
                holder.binding.container.setPadding(0, DpUtil.toPx(1, 6f).toInt() * magnitude, 0, DpUtil.toPx(1, 6f).toInt() * magnitude)
            } else if (position == 0) {
                holder.binding.container.setPadding(0, DpUtil.toPx(1, 6f).toInt() * magnitude, 0, 0)
            } else if (position == lastIndex) {
                holder.binding.container.setPadding(0, 0, 0, DpUtil.toPx(1, 6f).toInt() * magnitude)
            } else {
                holder.binding.container.setPadding(0, 0, 0, 0)
            }

            holder.binding.sym.text = Element.symbols[element.index]
            holder.binding.sym.setTextColor(color)

            holder.binding.indicator.background.setTint(color)

            holder.binding.num.text = element.atomNum.toString().formatNumber()
            holder.binding.num.setTextColor(color)

            holder.binding.container.setOnClickListener(ClickListener(sel, position, 2))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 0 inflates the full row. Any other type, which getItemViewType only ever makes 1,
        // inflates the compact row.
        return when (viewType) {
            ElementViewHolder.VIEW_TYPE ->
                ElementViewHolder(ElmRowBinding.bind(inflater.inflate(R.layout.layout_elm_row, parent, false)))
            else ->
                MiniElementViewHolder(ElmMiniRowBinding.bind(inflater.inflate(R.layout.layout_elm_row_mini, parent, false)))
        }
    }
}
