/*
 * Drives two ProgressStep bars and the intro overlay's fade from one animator's float value.
 */
package com.map.brilavio

import android.animation.ValueAnimator
import app.ui.ProgressStep

internal class ProgressAnimatorUpdateListener(private val step1:ProgressStep, private val activity:MainActivity, private val step2:ProgressStep):ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // The first 80% drives step1 and fades the overlay out, the rest drives step2
        if(value <= 0.8f){
            // For example, 0.4 maps to 0.5, which gives step1 half progress and the overlay an
            // alpha of 0.5.
            val translatedVal = value/0.8f
            step1.progress = translatedVal
            activity.binding.introOverlay.alpha = 1 - translatedVal
        }else{
            // Pinned in case a frame jumps past 0.8; a value of 0.9 then gives step2 a progress of
            // 0.5.
            step1.progress = 1f
            activity.binding.introOverlay.alpha = 0f
            step2.progress = (value - 0.8f)/0.2f
        }
    }
}
