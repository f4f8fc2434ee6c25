/*
 * Serves as the click handler for three screens, chosen by the public constructor that built it:
 * kind 0 for a history row, kind 1 for the main activity's history entry and kind 2 for an element
 * cell. Each constructor packs its two arguments into first and second, and onClick casts them
 * back according to kind, so the two must stay in step. Kinds 1 and 2 open another activity with
 * shared-element transitions, after setting PageState.pageLiveData to true to block repeat taps.
 * Kind 0 returns the chosen history item as JSON and closes its activity with the matching return
 * transition.
 */
package app.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.google.gson.GsonBuilder
import com.map.michael.chemistry.R
import com.map.brilavio.HistoryActivity
import com.map.brilavio.MainActivity
import com.map.brilavio.ModalElementActivity

/**
 * The constructor is private, so only the three typed constructors can choose kind, which keeps
 * the casts in onClick matched to their argument types.
 */
class TransitionClickListener private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

    constructor(activity: MainActivity, historyResult: ActivityResultLauncher<Intent>) : this(1, activity, historyResult)

    constructor(holder: HistoryAdapter.ViewHolder, item: HistoryItem) : this(0, holder, item)

    constructor(holder: ElementViewHolder, data: ElmsData) : this(2, holder, data)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
        val holder = first as HistoryAdapter.ViewHolder
        val item = second as HistoryItem
        PrefsDelegates.activeHolder = null
        holder.itemView.tag = ""
        // These names come from the same string resources that kind 1 gives to MainActivity's
        // views: image to imageView2, background to divider1, formula to text2, name to text3,
        // description to text1 and indicator to imageView3. This lets the return transition pair
        // each row view with its counterpart.
        holder.binding.image.transitionName = holder.binding.root.context.getString(R.string.history_image_tran)
        holder.binding.background.transitionName = holder.binding.root.context.getString(R.string.history_bkgd_tran)
        holder.binding.formula.transitionName = holder.binding.root.context.getString(R.string.history_formula_tran)
        holder.binding.name.transitionName = holder.binding.root.context.getString(R.string.history_name_tran)
        holder.binding.description.transitionName = holder.binding.root.context.getString(R.string.history_desc_tran)
        holder.binding.indicator.transitionName = holder.binding.root.context.getString(R.string.history_ind_tran)
        val returnIntent = Intent()
        // enableComplexMapKeySerialization makes Gson write maps with non-string keys as arrays of
        // key-value pairs instead of using each key's toString.
        returnIntent.putExtra(holder.binding.root.context.getString(R.string.history_select_extra), GsonBuilder().enableComplexMapKeySerialization().create().toJson(item))
        // 333 reports the selected history entry back to the caller
        (holder.binding.root.context as Activity).setResult(333, returnIntent)
        // The indicator fades in while, below, the card's corner radius and elevation shrink to 0,
        // so the row matches the flat divider it returns into.
        ObjectAnimator.ofFloat(
                holder.binding.indicator, "alpha",
                0f, 1f
            )
            .apply {
                duration = 300
            }
            .start()
        run {
            val values = floatArrayOf(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics),
                0f
            )
            val animator = ObjectAnimator.ofFloat(holder.binding.background, "radius", *values)
            animator.start()
            animator.duration = 300
        }
        run {
            val values = floatArrayOf(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics),
                0f
            )
            val animator = ObjectAnimator.ofFloat(holder.binding.background, "cardElevation", *values)
            animator.start()
            animator.duration = 300
        }

        (holder.binding.root.context as Activity).finishAfterTransition()
            }
            1 -> {
        val activity = first as MainActivity
        val start = second as ActivityResultLauncher<Intent>
        // The !! throws if the LiveData holds null, so it needs a value before the first click.
        // This check, with the set to true below it, blocks a second launch until something sets
        // the value back to false, such as AnimatorEndResetListener.
        if (!PageState.pageLiveData.value!!) {
                PageState.pageLiveData.value = true
                val intent = Intent(activity, HistoryActivity::class.java)
                // With more than one item, the history screen opens through the result launcher
                // with six shared views, so the launcher can receive the 333 result that kind 0
                // sets. With one item or none, it opens with a plain start, and no result reaches
                // the launcher.
                if (PageRegistry.items.size > 1) {
                    // divider1 is disabled and flattened to elevation 0 before it becomes the
                    // shared background view.
                    activity.binding.divider1.isEnabled = false
                    activity.binding.divider1.elevation = 0f
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        Pair(activity.binding.imageView2, activity.getString(R.string.history_image_tran)),
                        Pair(activity.binding.divider1, activity.getString(R.string.history_bkgd_tran)),
                        Pair(activity.binding.text2, activity.getString(R.string.history_formula_tran)),
                        Pair(activity.binding.text3, activity.getString(R.string.history_name_tran)),
                        Pair(activity.binding.text1, activity.getString(R.string.history_desc_tran)),
                        Pair(activity.binding.imageView3, activity.getString(R.string.history_ind_tran))
                    )
                    start.launch(
                        intent,
                        options
                    )
                } else {
                    activity.startActivity(Intent(activity, HistoryActivity::class.java))
                }
        }

            }
            2 -> {
        val holder = first as ElementViewHolder
        val data = second as ElmsData
        // This guard works the same way as in kind 1: it needs a non-null value and blocks a
        // second open until the value is reset to false.
        if (!PageState.pageLiveData.value!!) {
            PageState.pageLiveData.value = true
            val intent = Intent(holder.binding.root.context, ModalElementActivity::class.java)
            val activity = holder.binding.root.context as AppCompatActivity
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair(holder.binding.elementLayout, holder.binding.root.context.getString(R.string.frgd_tran)),
                Pair(holder.binding.elementBack, holder.binding.root.context.getString(R.string.bkgd_tran))
            )
            // The extras carry the element data as Gson JSON under "elements", the current
            // selection from holder.sel under "index" (sel must hold a non-null value, or !!
            // throws), and under "y" the layout's top position in pixels relative to its parent.
            intent.putExtra("elements", GsonBuilder().enableComplexMapKeySerialization().create().toJson(data))
            intent.putExtra("index", holder.sel.value!!.current)
            intent.putExtra("y", holder.binding.elementLayout.y)
            // Passing options.toBundle() to startActivity makes elementLayout and elementBack
            // animate as the shared views named by frgd_tran and bkgd_tran.
            holder.binding.root.context.startActivity(intent, options.toBundle())
        }

            }
        }
    }
}
