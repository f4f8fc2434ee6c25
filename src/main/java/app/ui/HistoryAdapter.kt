/*
 * Binds history items to RecyclerView cards showing mass, relative time, a search-type icon,
 * formula, name, description and an optional molecule image. Only the item equal to the shared
 * active holder gets a tag and shared-element transition names. Its indicator fades out once, and
 * a shared flag blocks repeats. State kept in PrefsDelegates links successive binds: the active
 * item, that flag and the last random icon index. On tablets the card margins depend on which half
 * of the parent the item sits in, and the margins wait for layout when needed.
 */
package app.ui

import android.animation.ObjectAnimator
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.map.michael.chemistry.R
import com.map.brilavio.SearchMode

import app.binding.HistoryItemBinding
import app.brilavio.ui.DpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.random.Random

class HistoryAdapter(
    val history: List<HistoryItem>
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    class ViewHolder(
        val binding: app.binding.HistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Construction resets the shared state: the first item becomes active and its indicator may
     * fade again. The list must not be empty, since history[0] is read.
     */
    init {
        PrefsDelegates.activeHolder = history[0]
        PrefsDelegates.arrowAnim = false
        PrefsDelegates.lastRand = 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // Avoid showing the same random icon twice in a row
        var rand = Random.nextInt(0, 6)
        // A repeat of the previous index moves to the next one with wraparound. For example,
        // lastRand 5 and a draw of 5 give 0, so rand stays within 0..5 for the six icons.
        if (rand == PrefsDelegates.lastRand) {
            rand++
            rand %= 6
        }
        val data = history[position]
        // Only the active item carries transition names. Other cards get empty names, so a
        // recycled view does not keep the names from an earlier bind.
        if (data == PrefsDelegates.activeHolder) {
            holder.itemView.setTag(binding.root.getContext().getString(R.string.history_first_tag))
            binding.image.setTransitionName(
                binding.root.getContext().getString(R.string.history_image_tran)
            )
            binding.card.setTransitionName(binding.root.getContext().getString(R.string.history_bkgd_tran))
            binding.formula.setTransitionName(binding.root.getContext().getString(R.string.history_formula_tran))
            binding.name.setTransitionName(binding.root.getContext().getString(R.string.history_name_tran))
            binding.description.setTransitionName(
                binding.root.getContext().getString(R.string.history_desc_tran)
            )
            binding.indicatorTrans.setTransitionName(
                binding.root.getContext().getString(R.string.history_ind_tran)
            )
            // The flag limits the 300 ms alpha fade from 1 to 0 to a single run, even when the
            // active card is bound again.
            if (!PrefsDelegates.arrowAnim) {
                PrefsDelegates.arrowAnim = true
                val indicatorFadeAnim = ObjectAnimator.ofFloat(binding.indicatorTrans, "alpha", 1f, 0f)
                indicatorFadeAnim.duration = 300L
                indicatorFadeAnim.start()
            }
        } else {
            holder.itemView.setTag("")
            binding.image.setTransitionName("")
            binding.card.setTransitionName("")
            binding.formula.setTransitionName("")
            binding.name.setTransitionName("")
            binding.description.setTransitionName("")
            binding.indicatorTrans.setTransitionName("")
        }
        // A new listener is attached on every bind, so it refers to this holder's current item.
        binding.card.setOnClickListener(TransitionClickListener(holder, data))
        binding.mass.setText(
            ActivityUtils.formatUnits(
                (ActivityUtils.formatNumber(
                    data.calc.massData.mass,
                    binding.root.getContext()
                ) + " g/mol"),
                binding.root.getContext()
            )
        )
        // The word minutes in the relative span is shortened. Items less than 60000 ms old show
        // the just-now string instead.
        var formatTime = DateUtils.getRelativeTimeSpanString(
            data.calc.time
        ).toString().replace("minutes", "mins")
        binding.time.setText(
            if (System.currentTimeMillis() - data.calc.time < 60000) {
                AppStrings.strings.justNow
            } else {
                formatTime
            }
        )
        // Six icons indexed by rand. They are shown only for items from a random search.
        val batteries = arrayOf(
            R.drawable.ic_random1,
            R.drawable.ic_random2,
            R.drawable.ic_random3,
            R.drawable.ic_random4,
            R.drawable.ic_random5,
            R.drawable.ic_random6
        )
        // Each branch sets the icon size before yielding the drawable: 16 dp for random and
        // formula searches, 18 dp for name searches.
        binding.searchType.setImageResource(
            if (data.calc.rand) {
                binding.searchType.getLayoutParams().height = DpUtil.dpToPx(1, 16f).toInt()
                binding.searchType.getLayoutParams().width = DpUtil.dpToPx(1, 16f).toInt()
                batteries[rand]
            } else {
                when (data.calc.userMode) {
                    SearchMode.FORMULA -> {
                        binding.searchType.getLayoutParams().height = DpUtil.dpToPx(1, 16f).toInt()
                        binding.searchType.getLayoutParams().width = DpUtil.dpToPx(1, 16f).toInt()
                        R.drawable.ic_formula_mode
                    }
                    SearchMode.NAME -> {
                        binding.searchType.getLayoutParams().height = DpUtil.dpToPx(1, 18f).toInt()
                        binding.searchType.getLayoutParams().width = DpUtil.dpToPx(1, 18f).toInt()
                        R.drawable.ic_name_mode
                    }
                }
            }
        )
        // The index is set only when the calculation holds exactly one element. In that case the
        // stored name and description are read by index; -1 falls back to PubChem data.
        val index = if (data.calc.elmsData.elementsList.size == 1)
            data.calc.elmsData.elementsList[0].index
        else -1
        if (data.calc.userMode == SearchMode.FORMULA) {
            binding.formula.setText(ActivityUtils.formatFormula(data.calc.userInput))
            val name = data.pubChem.displayName
            if (index > -1) {
                binding.name.setText(AppStrings.stateHolder.names[index])
                binding.name.setVisibility(View.VISIBLE)
            } else {
                if (name == null) {
                    binding.name.setVisibility(View.GONE)
                } else {
                    binding.name.setText(ActivityUtils.formatName(name))
                    binding.name.setVisibility(View.VISIBLE)
                }
            }
        } else {
            // Name searches need PubChem to have supplied a formula; the !! throws when it is
            // null.
            binding.formula.setText(ActivityUtils.formatFormula(data.pubChem.formula!!))
            binding.name.setText(ActivityUtils.formatName(data.calc.userInput))
            binding.name.setVisibility(View.VISIBLE)
        }
        if (index > -1) {
            binding.description.setText(
                AppStrings.stateHolder.descriptions[index]
            )
            binding.description.setVisibility(View.VISIBLE)
        } else {
            val description = data.pubChem.description
            if (description == null) {
                binding.description.setVisibility(View.GONE)
            } else {
                binding.description.setText(description)
                binding.description.setVisibility(View.VISIBLE)
            }
        }
        // The context must be a CoroutineScope for the image job to launch. Without an image name,
        // the view is hidden and its content description cleared.
        if (data.pubChem.imageName != null) {
            (binding.root.getContext() as CoroutineScope).launch(block = MoleculeImageJob(holder, data))
        } else {
            binding.image.setContentDescription(null)
            binding.image.setVisibility(View.GONE)
        }
        // Stored after every bind, including binds that did not show a random icon, so the next
        // item avoids this index.
        PrefsDelegates.lastRand = rand
        if (holder.itemView.context.resources.getBoolean(R.bool.tablet)) {
            // Position and width are valid only after layout, so a view that is not laid out or is
            // waiting for layout defers to LayoutChangeListener.
            if (!ViewCompat.isLaidOut(holder.itemView) || holder.itemView.isLayoutRequested) {
                holder.itemView.addOnLayoutChangeListener(LayoutChangeListener(holder))
            } else {
                val spacer = DpUtil.dpToPx(1, 16f).toInt()
                // Compares the item's centre with the parent's midpoint. With parent width 1000, x
                // 0 and width 500, the centre is 250 < 500, so the item gets a full left and a
                // half right margin. Items on the other side get the reverse.
                if (holder.itemView.x + holder.itemView.width / 2 <
                    (holder.itemView.parent as View).width / 2
                ) {
                    (holder.itemView.findViewById<CardView>(R.id.card)
                        .layoutParams as ConstraintLayout.LayoutParams
                    ).setMargins(
                        spacer, DpUtil.dpToPx(1, 0f).toInt(), spacer / 2, spacer
                    )
                } else {
                    (holder.itemView.findViewById<CardView>(R.id.card)
                        .layoutParams as ConstraintLayout.LayoutParams
                    ).setMargins(
                        spacer / 2, DpUtil.dpToPx(1, 0f).toInt(), spacer, spacer
                    )
                }
            }
        }
    }

    /**
     * The view is inflated without attaching it to the parent, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            app.binding.HistoryItemBinding.bind(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_history, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return history.size
    }
}
