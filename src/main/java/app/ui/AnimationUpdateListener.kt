/*
 * Drives per-frame updates for several ValueAnimators through one listener class: each constructor
 * records its target and a kind code, and onAnimationUpdate casts the target back by that code.
 * Kinds 0-2 scroll a pager or container horizontally, kind 3 turns the chart, the frame and the
 * radar icons together, kind 4 tints a transition's image, and kind 5 only asks the chart to
 * redraw.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.transition.TransitionValues
import android.widget.ImageView
import com.github.mikephil.charting.charts.PieChart
import com.map.michael.chemistry.R
import com.map.brilavio.MainActivity
import com.map.brilavio.ModalElementActivity
import com.map.brilavio.ModalEmpiricalActivity

internal class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    private val target: Any
    /**
     * Fixed by whichever constructor is used; it picks both the branch and the cast in
     * onAnimationUpdate.
     */
    private val kind: Int

    constructor(values: TransitionValues) {
        kind = 4
        target = values
    }

    constructor(chart: PieChart) {
        kind = 5
        target = chart
    }

    constructor(activity: MainActivity) {
        kind = 0
        target = activity
    }

    constructor(activity: ModalElementActivity) {
        kind = 1
        target = activity
    }

    constructor(activity: ModalEmpiricalActivity) {
        kind = 2
        target = activity
    }

    constructor(controller: AnimationController) {
        kind = 3
        target = controller
    }


    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0-> {
                val activity = target as MainActivity
                // Kinds 0-2 need an animator that produces Int values, since a Float animator
                // fails this cast.
                activity.binding.viewPager.scrollX = animator.animatedValue as Int
            }

            1-> { val activity = target as ModalElementActivity
                activity.binding.elementViewPager.scrollX = animator.animatedValue as Int
            }
            2-> {
                val activity = target as ModalEmpiricalActivity
                activity.binding.scrollContainer.scrollX = animator.animatedValue as Int
            }
            3-> {
                val target = target as AnimationController
                val binding=target.binding

                // Kind 3 needs Float values; each icon is rotated by the negated angle, so it
                // stays upright while the frame turns.
                binding.chart.rotationAngle = animator.animatedValue as Float
                binding.chart.invalidate()
                binding.rotatingFrame.rotation = animator.animatedValue as Float
                // Icons fade towards the disabled colour the further they are from the focus angle
                for ((i, image) in target.radarIcons.withIndex()) {
                    image.rotation = -(animator.animatedValue as Float)
                    // The blend fraction is the icon's distance from the focus angle in slice
                    // widths, clamped to 0..1. For example, with slice 60, focus 90 and rotation
                    // 30, icon 1 sits at 90 and gives 0, while icon 2 sits at 150 and gives 1.
                    image.setColorFilter(
                        AppSettings.colorThemeProvider.from(binding.root.context).blendColors(
                            R.color.text_primary,  R.color.disabled, Math.min(1f, Math.max(0f, Math.abs((binding.chart.rotationAngle + (target.getSliceAngle() * i)) % 360 - target.getFocusAngle()) / target.getSliceAngle())), true
                        )
                    )
                }

            }

            4-> {
                val values = target as TransitionValues
                (values.view as ImageView).imageTintList = ColorStateList.valueOf(animator.animatedValue as Int)
            }

            else-> {
                val chart = target as PieChart
                chart.postInvalidate() }
        }
    }


}
