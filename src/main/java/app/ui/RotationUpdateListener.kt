package app.ui

import android.animation.ValueAnimator

/** The update listener of the clear/examples icon's spin; the spin itself is the view's rotation. */
object RotationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {}
}
