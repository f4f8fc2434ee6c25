/*
 * Handles a tap on one feature row in ModalFeatureActivity. It moves the shared-element transition
 * names from the previously selected row to this one, records the new selection and returns it
 * with result code 555. It then chooses the exit animation direction and finishes with the return
 * transition.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.map.michael.chemistry.R
import com.map.brilavio.ModalFeatureActivity
import app.brilavio.ui.DpUtil

class FeatureClickListener(
    private val activity: ModalFeatureActivity,
    private val position: Int,
    private val titleView: TextView,
    private val iconView: ImageView,
    private val intent: Intent,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.binding
        // The old row's names are cleared so that only the tapped row's views match the transition
        // names.
        var prev: View = binding.featureLayout.getChildAt(activity.selection)
        prev.findViewById<TextView>(R.id.feature).transitionName = ""
        prev.findViewById<ImageView>(R.id.feature_icon).transitionName = ""
        activity.selection = position
        titleView.transitionName =
            binding.root.context.getString(R.string.feat_tran)
        iconView.transitionName =
            binding.root.context.getString(R.string.feat_icon_tran)
        intent.putExtra("index", position)
        activity.setResult(555, intent)
        // Example: intentY plus offset = 500 and row top = 420 gives animateUp = true; a row top
        // of 600 gives false.
        val topY = activity.intentY + DpUtil.toPx(1, 16).toInt()
        val onScreen = topY > binding.featureLayout.y + (binding.contentLayout.y + itemView.y)
        activity.animateUp = onScreen
        activity.finishAfterTransition()
    }
}
