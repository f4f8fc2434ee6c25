/*
 * When an animation starts, puts imageButton5 back at zero translation and full opacity, so every
 * run begins from rest; end, cancel and repeat do nothing.
 */
package app.ui

import android.animation.Animator
import com.map.brilavio.MainActivity

internal class ResetButtonListener(private val activity: MainActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        with(activity.binding.imageButton5) {
            translationX = 0f
            translationY = 0f
            alpha = 1f
        }
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
