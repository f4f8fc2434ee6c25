package app.ui

import android.view.View

/** The Properties page as the badge ClickListener drives it: its badges and feature selection. */
interface AnimationController {
    val binding: Page
    val prevBadge: Int
    val badgeViews: List<View>
    fun selectFeature(index: Int)

    interface Page {
        val root: View
    }

    companion object {
        var collapsed = false
        // -- mole --
        /** False when the system's animator duration scale is 0. */
        val animationsEnabled get() = android.animation.ValueAnimator.areAnimatorsEnabled()
    }

    // -- empirical --
    /** Result animations waiting while the page is busy; ReadyObserver's kind 7 runs the oldest. */
    val pending: MutableList<() -> Unit>
}
