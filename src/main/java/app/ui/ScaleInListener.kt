/*
 * Runs when an animation ends. It sets the shared page flag to true, records the positions of the
 * properties icon and the current-feature view, and calls owner.finishAnimation. It then scales
 * the feature view up from zero and fades the container in, with AfterMoveListener added to that
 * set. A LayoutChangeStarter receives the recorded positions for the next layout change. Finally
 * the two views passed in are placed at their stored coordinates.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleInListener(
    private val firstView: View,
    private val firstX: Float,
    private val secondView: View,
    private val secondX: Float,
    private val firstY: Float,
    private val secondY: Float,
    private val owner: Page4ViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        // Set to true here, while the restore listeners set it back to false when their animations
        // end.
        PageState.pageLiveData.value = true

        val moveView = owner.binding.propertiesIcon

        val bigView = owner.binding.currentFeature;

        // Captured before owner.finishAnimation runs, so they describe the layout as it stood
        // first.
        val secondStartX = moveView.x

        val secondEndX = bigView.x

        val firstStartY = moveView.y

        val firstEndY = bigView.y


        owner.finishAnimation()


        val scaleIn = 0f.toFloat()

        val scaleEnd = 1f.toFloat()

        val durationValue = 300L


        val containerScaleInOverlayX = ObjectAnimator.ofFloat(owner.binding.featureView, "scaleX", scaleIn, scaleEnd).apply {
            duration = durationValue

            interpolator = DecelerateInterpolator()
        }

        val containerScaleInOverlayY = ObjectAnimator.ofFloat(owner.binding.featureView, "scaleY", scaleIn, scaleEnd).apply {
            duration = durationValue

            interpolator = DecelerateInterpolator()
        }

        // The fade waits 100 ms and then runs the full 300 ms, so it finishes at 400 ms, 100 ms
        // after both scale animators.
        val containerScaleInAlpha = ObjectAnimator.ofFloat(owner.binding.container, "alpha", scaleIn, scaleEnd).apply {
            duration = 300.toLong()

            startDelay = 100.toLong()
        }

        val maxContainerScaleInSet = AnimatorSet().apply {
            play(containerScaleInOverlayX).with(containerScaleInOverlayY).with(containerScaleInAlpha)

            start()

            // AfterMoveListener receives the set's callbacks and gets the holder so it can act on
            // the page.
            addListener(AfterMoveListener(owner))
        }


        // Gets the same start points as PageLoadListener passes to LayoutAnimStarter: each view's
        // x and y from before the change.
        val moveStarter = LayoutChangeStarter(moveView, bigView, secondStartX, secondEndX, true, firstStartY, firstEndY)

        bigView.addOnLayoutChangeListener(moveStarter)


        // Returns the views of the finished animation to their stored coordinates.
        firstView.x = firstX

        secondView.x = secondX


        firstView.y = firstY

        secondView.y = secondY
    }

    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit

}
