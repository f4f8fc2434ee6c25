package app.ui

import android.view.View
import android.widget.ImageView
import com.github.mikephil.charting.charts.RadarChart

/** The Properties page as the badge ClickListener drives it: its badges and feature selection. */
interface AnimationController {
    /**
     * itemView casts the controller to RecyclerView.ViewHolder, so an implementation that is not
     * one throws ClassCastException there.
     */
    val binding: Page
    val prevBadge: Int
    val badgeViews: List<View>
    fun selectFeature(index: Int)

    interface Page {
        val root: View
        /** The radar chart, also called imageButton3 where the feature modal returns. */
        val chart: RadarChart
        val imageButton3: RadarChart
        /** The frame that turns with the chart and holds the feature icons; appButton1 too. */
        val rotatingFrame: View
        val appButton1: View
    }

    /** The angle between two features on the radar (angle2) and where the chosen one sits. */
    val angle2: Float
    fun getSliceAngle(): Float
    fun getFocusAngle(): Float
    val initialFraction: Float
    val currIndex: FeatureRadarViewHolder.RotationState
    val radarIcons: List<ImageView>
    fun animateAngle(initialValue: Float, targetValue: Float, finish: Boolean)
    /** Selects a feature; clickWasSourced leaves the radar's turn to the caller. */
    fun selectFeature(index: Int, anim: Boolean, clickWasSourced: Boolean)

    companion object {
        // This flag lives in the companion, so it is one value shared by every controller and
        // page, not per instance.
        var collapsed = false
        /** False when the system's animator duration scale is 0. */
        val animationsEnabled get() = android.animation.ValueAnimator.areAnimatorsEnabled()
    }

    /** Result animations waiting while the page is busy; ReadyObserver's kind 7 runs the oldest. */
    val pending: MutableList<() -> Unit>
}

/** The page's view, as the holder that is the controller holds it. */
val AnimationController.itemView: View get() = (this as androidx.recyclerview.widget.RecyclerView.ViewHolder).itemView
