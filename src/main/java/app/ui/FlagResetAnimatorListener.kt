package app.ui

import android.animation.Animator

class FlagResetAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {
    }

    /**
     * Android also calls this after onAnimationCancel, so a cancelled animation resets the flag
     * too.
     */
    override fun onAnimationEnd(p0: Animator) {
        // LiveData.value must be set on the main thread.
        PageState.pageLiveData.value = false
    }

    override fun onAnimationCancel(p0: Animator) {
    }
}
