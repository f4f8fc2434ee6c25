/*
 * Shows each element of an ElmsData list as one page, tinted with the color at the same position
 * in colors. onCreateViewHolder inflates layout_page_element and gathers its views into an
 * ItemElementBinding. onBindViewHolder then fills that binding, using the element's index to pick
 * entries from the Element tables and AppStrings.stateHolder, and labels from AppStrings.strings.
 * Holders are recycled, so the radioactive marker is fully set in both branches of each bind.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.binding.ItemElementBinding
import app.brilavio.ui.DpUtil
import app.util.ViewFinder
import com.google.android.material.textview.MaterialTextView
import com.map.michael.chemistry.R

/**
 * colors must have at least as many entries as data.elementsList, since onBindViewHolder reads
 * colors[position] and would throw IndexOutOfBoundsException otherwise.
 */
internal class ElementPageAdapter(
    private val data: ElmsData,
    private val colors: List<Int>,
) : RecyclerView.Adapter<ElementPageAdapter.ElementViewHolder>() {
    /**
     * Holds only the binding; every per-element value is applied in onBindViewHolder.
     */
    internal class ElementViewHolder(
        val binding: ItemElementBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The page count follows elementsList alone; colors is never checked against it.
     */
    override fun getItemCount(): Int = data.elementsList.size
    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        val el = data.elementsList[position]
        val c = colors[position]
        // True only for a one-element list; in that case the symbol's top margin is set to 0.
        val isSingle = data.elementsList.size == 1

        holder.binding.symbol.apply {
            text = Element.symbols[el.index]
            setTextColor(c)
        }
        if (isSingle) {
            (holder.binding.symbol.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
        }

        holder.binding.atomicNum.apply {
            // The atomic number is turned into a string and passed through withLabelNotation
            // before display.
            text = el.atomNum.toString().withLabelNotation()
            setTextColor(c)
        }

        // Names, descriptions and occurrences come from AppStrings.stateHolder, indexed by
        // el.index just like the Element tables.
        holder.binding.name.text = AppStrings.stateHolder.names[el.index]

        holder.binding.popupName.apply {
            // The popup title joins the element's name and infoLabel with one space.
            text = "${AppStrings.stateHolder.names[el.index]} ${AppStrings.strings.infoLabel}"
            setTextColor(c)
        }

        // The view bound as mass is given the category text from Element.categoryName.
        holder.binding.mass.text = Element.categoryName(el.index, holder.binding.root.context)

        // Radioactive elements get the ic_radioactive drawable at DpUtil.toPx(1, 20f) square, side
        // margins of DpUtil.toPx(1, 10f) and a spoken label. Other elements get background_rounded
        // at DpUtil.toPx(1, 8f), margins of DpUtil.toPx(1, 12f) and no label. Each size is
        // truncated to Int.
        if (Element.isRadioactive(el.index)) {
            holder.binding.radioDot.apply {
                background = androidx.core.content.ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_radioactive)
                layoutParams.width = DpUtil.toPx(1, 20f).toInt()
                layoutParams.height = DpUtil.toPx(1, 20f).toInt()
                (layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(DpUtil.toPx(1, 10f).toInt(), 0, DpUtil.toPx(1, 10f).toInt(), 0)
                contentDescription = "Radioactive"
            }
        } else {
            holder.binding.radioDot.apply {
                background = androidx.core.content.ContextCompat.getDrawable(holder.binding.root.context, R.drawable.background_rounded)
                layoutParams.width = DpUtil.toPx(1, 8f).toInt()
                layoutParams.height = DpUtil.toPx(1, 8f).toInt()
                (layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(DpUtil.toPx(1, 12f).toInt(), 0, DpUtil.toPx(1, 12f).toInt(), 0)
                // Cleared so a recycled holder that last showed a radioactive element does not
                // keep its label.
                contentDescription = null
            }
        }
        // Runs after either branch so the drawable just set, icon or dot, takes the page color c.
        holder.binding.radioDot.background.setTint(c)

        // The period comes from el.index compared against 2, 10, 18, 36, 54 and 86 in order. For
        // example, index 25 fails <2, <10 and <18, then passes <36, giving IV. Any index of 86 or
        // more gives VII.
        holder.binding.period.text =
            "${AppStrings.strings.periodLabel} ${
                if (el.index < 2) "I"
                else if (el.index < 10) "II"
                else if (el.index < 18) "III"
                else if (el.index < 36) "IV"
                else if (el.index < 54) "V"
                else if (el.index < 86) "VI"
                else "VII"
            }"
        // The group text is whatever Element.groups holds at el.index, placed after groupLabel.
        holder.binding.group.text =
            "${AppStrings.strings.groupLabel} ${Element.groups[el.index]}"

        holder.binding.descLabel.text = AppStrings.strings.descriptionLabel
        holder.binding.descValue.text =
            AppStrings.stateHolder.descriptions[el.index].formatText()
        // Each section label is tinted c, like the symbol, atomic number and popup name; the value
        // views keep their layout color.
        holder.binding.descLabel.setTextColor(c)

        holder.binding.oxidationLabel.text = AppStrings.strings.oxidationStates
        // The oxidation list is formatted with the view's context and uppercaseBonded set to true.
        holder.binding.oxidationValue.text =
            Element.oxidationNumbers[el.index]
                .formatOxidation(holder.binding.root.context, uppercaseBonded = true)
        holder.binding.oxidationLabel.setTextColor(c)

        holder.binding.configLabel.text = AppStrings.strings.electronConfiguration
        // The electron configuration is formatted with the view's context before it is shown.
        holder.binding.configValue.text =
            Element.electronConfigs[el.index].formatConfig(holder.binding.root.context)
        holder.binding.configLabel.setTextColor(c)

        holder.binding.occLabel.text = AppStrings.strings.occurrences
        holder.binding.occValue.text = AppStrings.stateHolder.occurrences[el.index].formatOccurrence()
        holder.binding.occLabel.setTextColor(c)
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.layout_page_element, parent, false)

        // Each required view is found by ID with ViewFinder.findViewByIdRecursive. A missing view
        // throws NullPointerException naming the resource, and a view of another type fails the
        // MaterialTextView cast with ClassCastException.
        val atomicNum = ViewFinder.findViewByIdRecursive(root, R.id.atomic_num) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.atomic_num)))
        val configLabel = ViewFinder.findViewByIdRecursive(root, R.id.config_label) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.config_label)))
        val configValue = ViewFinder.findViewByIdRecursive(root, R.id.config_value) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.config_value)))
        val descLabel = ViewFinder.findViewByIdRecursive(root, R.id.desc_label) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.desc_label)))
        val descValue = ViewFinder.findViewByIdRecursive(root, R.id.desc_value) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.desc_value)))
        val group = ViewFinder.findViewByIdRecursive(root, R.id.group) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.group)))
        val mass = ViewFinder.findViewByIdRecursive(root, R.id.mass) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.mass)))
        val name = ViewFinder.findViewByIdRecursive(root, R.id.name) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.name)))
        val occLabel = ViewFinder.findViewByIdRecursive(root, R.id.occ_label) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.occ_label)))
        val occValue = ViewFinder.findViewByIdRecursive(root, R.id.occ_value) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.occ_value)))
        val oxidationLabel = ViewFinder.findViewByIdRecursive(root, R.id.oxidation_label) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.oxidation_label)))
        val oxidationValue = ViewFinder.findViewByIdRecursive(root, R.id.oxidation_value) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.oxidation_value)))
        val period = ViewFinder.findViewByIdRecursive(root, R.id.period) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.period)))
        val popupName = ViewFinder.findViewByIdRecursive(root, R.id.popup_name) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.popup_name)))
        // radioDot stays a plain View, since binding only changes its background, size, margins
        // and content description.
        val radioDot = ViewFinder.findViewByIdRecursive(root, R.id.radio_dot)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.radio_dot)))
        val symbol = ViewFinder.findViewByIdRecursive(root, R.id.symbol) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.symbol)))

        // Casting root throws ClassCastException unless the layout's root is a ConstraintLayout.
        // onBindViewHolder also casts the symbol and radioDot layout params to
        // ConstraintLayout.LayoutParams.
        val binding =
            ItemElementBinding(
                root = root as ConstraintLayout,
                atomicNum = atomicNum,
                configLabel = configLabel,
                configValue = configValue,
                descLabel = descLabel,
                descValue = descValue,
                group = group,
                mass = mass,
                name = name,
                occLabel = occLabel,
                occValue = occValue,
                oxidationLabel = oxidationLabel,
                oxidationValue = oxidationValue,
                period = period,
                popupName = popupName,
                radioDot = radioDot,
                symbol = symbol,
            )

        return ElementViewHolder(binding)
    }
}
