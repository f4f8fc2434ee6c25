/*
 * Handles taps for list selections and chart badges through one listener class. The selection
 * kinds rewrite a shared SelectPair held in LiveData and keep the old index in previous. The badge
 * kind checks the collapsed state and the page flag, runs two colour animations and then passes
 * the new index to the controller.
 */
package app.ui

import android.animation.ObjectAnimator
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.View.OnClickListener
import androidx.lifecycle.MutableLiveData

/**
 * Kinds 0-2 need a MutableLiveData<SelectPair> target and kind 3 needs an AnimationController;
 * onClick casts target to match.
 */
internal class ClickListener : OnClickListener {
    private val target: Any
    private val index: Int
    /**
     * Set to 3 by the controller constructor and taken as given by the LiveData constructor, so
     * callers of that constructor must pass 0, 1 or 2.
     */
    private val kind: Int

    constructor(index: Int, target: AnimationController) {
        kind = 3
        this.index = index
        this.target = target
    }

    constructor(target: MutableLiveData<SelectPair>, index: Int, kind: Int) {
        this.target = target
        this.index = index
        this.kind = kind
    }

    // Kinds 0-2 update the selection (0 toggles it off when tapped again); kind 3 switches the chart badge.
    override fun onClick(view: View) {
        when (kind) {
            0-> {
                val liveData = target as MutableLiveData<SelectPair>
                val position=index
                liveData.value!!.previous = liveData.value!!.current
                // With current 4, tapping item 4 gives previous 4 and current -1, while tapping
                // item 2 gives previous 4 and current 2.
                liveData.value!!.current = if (liveData.value!!.current == position) -1 else position
                // The SelectPair is changed in place, so setting the same object again is what
                // notifies observers.
                liveData.value = liveData.value
            }
            1-> {
                val liveData = target as MutableLiveData<SelectPair>
                val position=index
                liveData.value!!.previous = liveData.value!!.current
                // Kinds 1 and 2 behave the same: the tapped index always becomes current, even
                // when it is already selected.
                liveData.value!!.current = position
                liveData.value = liveData.value }
            2-> {
                val liveData = target as MutableLiveData<SelectPair>
                val position=index
                liveData.value!!.previous = liveData.value!!.current
                liveData.value!!.current = position
                liveData.value = liveData.value }


            else-> {
                val target = target as AnimationController
                val position = index
                val binding=target.binding
                // Taps on the badge already shown, or taps while the controller is not collapsed,
                // are ignored.
                if(position!=target.prevBadge&&AnimationController.collapsed) {
                    val pageState= PageState.pageLiveData.value
                    // The page flag must be false to go on and is set to true at once, so further
                    // badge taps do nothing until it is reset.
                    if(!pageState!!) {
                        PageState.pageLiveData.value = true
                        ActivityUtils.handleClick(view)
                        var animator = ObjectAnimator.ofArgb(
                            view, "colorFilter", AppSettings.colorThemeProvider.from(binding.root.context).inactiveColor,
                            AppSettings.colorThemeProvider.from(binding.root.context).activeColor
                        )
                        animator.duration = 300
                        animator.start()
                        animator.addListener(FlagResetAnimatorListener())
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                                     // prevBadge is read here, before selectFeature(position)
                                     // runs, so this fade applies to the badge stored before this
                                     // tap.
                                     animator = ObjectAnimator.ofArgb(
                          target.badgeViews[target.prevBadge], "colorFilter",
                            AppSettings.colorThemeProvider.from(binding.root.context).activeColor,
                            AppSettings.colorThemeProvider.from(binding.root.context).inactiveColor
                        )
                        animator.duration = 200
                        animator.start()
                        target.selectFeature(position)
                    }
                }
            }
        }
    }
}
