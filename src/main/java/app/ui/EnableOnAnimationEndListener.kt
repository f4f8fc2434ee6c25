/*
 * Re-enables the activity's divider1 view when the watched animation ends. Start, cancel and
 * repeat do nothing, so a cancelled animation leaves the divider as it was.
 */
package app.ui

import android.animation.Animator
import com.map.brilavio.MainActivity

class EnableOnAnimationEndListener(private val activity: MainActivity) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            activity.binding.divider1.isEnabled = true
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }
