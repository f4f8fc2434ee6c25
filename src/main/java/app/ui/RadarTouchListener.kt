/*
 * Touch listener for an AnimationController's radar chart. When the finger lifts, it turns the
 * touch point into a slice index, then either selects and rotates to a new slice or opens the
 * details of the current one. PageState.pageLiveData works as a busy flag: it is set true before
 * rotating, and while it is true neither branch runs.
 */
package app.ui

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

class RadarTouchListener(
    val owner: AnimationController
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val controller = this.owner
        // Returning true for ACTION_DOWN keeps this view receiving the rest of the gesture, so the
        // final ACTION_UP arrives here.
        if (event.action != MotionEvent.ACTION_UP) return true
        val rotation = controller.binding.chart.rotationAngle

        // touch position relative to the centre of the view
        val i = (event.x - (controller.binding.chartContainer.width / 2.0))
        val j = (event.y - (controller.binding.chartContainer.height / 2.0))
        // quadrant correction for atan
        val k = if (j < 0 && i >= 0) {
            360.0F
        } else if (i < 0) {
            180.0F
        } else {
            0.0F
        }
        val atan = Math.atan((j / i).toDouble())
        var degrees = Math.toDegrees(atan) + k

        // angle of the touch expressed in slices
        degrees = ((controller.iAngle2
                - (degrees % 360.0F)
                + 360)
                / controller.angle)

        // Adding 0.5 before toInt rounds to the nearest slice, and the modulo wraps the result.
        // Example: 2.6 + nextIndex 3 + 0.5 = 6.1 becomes 6, and 6 % size2 5 gives 1.
        val selectionIndex = (degrees
                + controller.currIndex.nextIndex
                + (0.5))
            .toInt() % controller.size2

        val selection = selectionIndex * controller.angle
        var initial = selection + (controller.initialFraction * 360.0F)
        initial %= 360.0F
        if (controller.currIndex.nextIndex != selectionIndex
            && !PageState.pageLiveData.value!!
        ) {
            PageState.pageLiveData.value = true

            controller.binding.chartContainer.performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_PRESS
            )
            controller.selectFeature(
                key = selectionIndex,
                setRotationState = true,
                useHandler = true
            )
            // rotate the shorter way round
            if (abs(initial - rotation)
                > abs(initial - rotation - 360.0f)
            ) {
                initial -= 360.0f
            } else if (abs(initial - rotation)
                > abs(initial - rotation + 360.0f)
            ) {
                initial += 360.0f
            }
            controller.animateAngle(
                start = rotation,
                end = initial,
                rotatePage = false
            )
        } else if (!PageState.pageLiveData.value!!) {
            controller.openFeatureDetails()
        }
        return true
    }
}
