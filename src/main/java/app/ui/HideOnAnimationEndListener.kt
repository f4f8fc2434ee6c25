/*
 * Animator listener that clears the activity's busy state only when an animation ends; cancel,
 * repeat and start do nothing.
 */
package app.ui

import android.animation.Animator
import com.map.brilavio.MainActivity

class HideOnAnimationEndListener(private val activity: MainActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) { activity.busyState.value = false }
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
