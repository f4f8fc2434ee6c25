package com.map.brilavio

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.map.michael.chemistry.R
import app.brilavio.ui.DpUtil

/**
 * Runs once, just before the list's first draw, when positions of visible items are known.
 */
class PostponedEnterRunnable(view: View, private val staggered: Boolean, private val activity: HistoryActivity) : Runnable {
    override fun run() {
        val lastVisibleIndex: Int
        //Find last visible index - any higher index is not visible and no animation for it is needed.
        if(staggered) {
            val manager = activity.binding.recyclerView.layoutManager as StaggeredGridLayoutManager
            // One position per column. The maximum is the last visible item in either column.
            val lastPositions = manager.findLastVisibleItemPositions(null)
            lastVisibleIndex = lastPositions.maxOrNull()!!
        } else {
            val manager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
            // NO_POSITION (-1) leaves the loop empty.
            lastVisibleIndex = manager.findLastVisibleItemPosition()
        }

        for(i in 0..lastVisibleIndex) {
            val view: View = activity.binding.recyclerView.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            // The first item does not slide. Its card grows from flat to 12dp radius and 4dp
            // elevation.
            if(i == 0) {
                val cardElevationAnim = ObjectAnimator.ofFloat(view.findViewById<View>(R.id.card),
                        "cardElevation", 0f, DpUtil.dpToPx(1, 4f))
                cardElevationAnim.start()
                cardElevationAnim.duration =300
                val radiusAnim = ObjectAnimator.ofFloat(view.findViewById<View>(R.id.card),
                        "radius", 0f, DpUtil.dpToPx(1, 12f))
                radiusAnim.start()
                radiusAnim.duration =300
                continue
            }
            //Setup initial position of card items - fade slide starts 30dp above
            view.translationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30f,
                    Resources.getSystem().displayMetrics)
            view.alpha = 0f
            //Value animator will update translation and alpha for this view.
            val interpolator: TimeInterpolator = DecelerateInterpolator()
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener(SlideFadeUpdateListener(view))
            animator.duration = 300.toLong()
            animator.interpolator = interpolator
            //In a list, delay each row by 150 ms.
            animator.startDelay = (if (!staggered) i else 1) * 150L
            //Make animation happen
            animator.start()
        }
        //Start the postponed transition now that the item animations are set up.
        activity.startPostponedEnterTransition()
    }
}
