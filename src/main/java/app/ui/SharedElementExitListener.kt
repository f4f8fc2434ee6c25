package app.ui

import android.transition.Transition

/**
 * Shows the Properties page's radar icon again once the shared element that stood for it has
 * flown back from the features modal, and then stops listening.
 */
class SharedElementExitListener(
    private val controller: AnimationController,
    private val index: Int
) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        controller.radarIcons[index].alpha = 1f
        // Removed here, so the icon is set once even if the transition is run again.
        transition.removeListener(this)
    }

    /**
     * A cancelled flight still shows the icon again.
     */
    override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)
    override fun onTransitionStart(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
}
