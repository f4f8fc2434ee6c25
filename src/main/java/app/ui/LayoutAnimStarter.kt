/*
 * Waits for the first layout change after it is attached, then animates an icon view and a feature
 * view from the coordinates given to the constructor to where layout has just placed them. The run
 * lasts 300 ms with deceleration. LayoutMoveUpdater applies each frame, and LayoutRestoreListener
 * snaps both views onto the captured end points and clears the page flag when the run ends.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class LayoutAnimStarter(
    private val iconView: View,
    private val featureView: View,
    private val iconX: Float,
    private val featureX: Float,
    withOffset: Boolean,
    private val iconY: Float,
    private val featureY: Float
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs only once, after the first layout pass
        view.removeOnLayoutChangeListener(this)


        // Read after layout, so these are the new positions; they serve as the animation targets
        // and as the values restored at the end.
        val firstEndX = iconView.x

        val secondEndX = featureView.x


        val firstEndY = iconView.y

        val secondEndY = featureView.y


        // Produces a fraction from 0 to 1 that the update listener reads on every frame.
        val moveForward = ValueAnimator.ofFloat(0f.toFloat(), 1f.toFloat()).apply {
            duration = 300.toLong()

            interpolator = DecelerateInterpolator()
        }

        // Constructor x and y values are the start points and the captured positions are the end
        // points; offset animation is switched on here by the literal true.
        val moveForwardUpdater = LayoutMoveUpdater(iconView, iconX, firstEndX, featureView, featureX, secondEndX, true, iconY, firstEndY, featureY, secondEndY)

        moveForward.addUpdateListener(moveForwardUpdater)

        // Gets the same end coordinates as the updater, so the views finish exactly on their
        // laid-out spots.
        val moveForwardListener = LayoutRestoreListener(iconView, firstEndX, featureView, secondEndX, firstEndY, secondEndY)

        moveForward.addListener(moveForwardListener)

        moveForward.start()
    }

}
