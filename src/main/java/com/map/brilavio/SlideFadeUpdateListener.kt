/*
 * Drives the slide-and-fade entry: as the animated value goes from 0 to 1, the view moves from -30
 * dp to 0 and alpha rises in step.
 */
package com.map.brilavio

import android.animation.ValueAnimator
import android.view.View
import app.brilavio.ui.DpUtil

class SlideFadeUpdateListener(private val view: View) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val interpolation = animation.animatedValue as Float
        view.translationY = (1 - interpolation) * DpUtil.dpToPx(
            1, -30f
        )
        view.alpha = interpolation
    }
}
