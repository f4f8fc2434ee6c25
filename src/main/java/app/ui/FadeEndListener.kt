/*
 * When an animation ends, makes host card1 INVISIBLE so it keeps its layout space, shows
 * imageButton3 and imageButton2, and sets pageLiveData to false. A cancelled animator still
 * reports its end, so these changes happen after a cancel as well.
 */
package app.ui

import android.animation.Animator
import android.view.View

class FadeEndListener(
    private val host: FeatureRadarViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        host.binding.card1.visibility = View.INVISIBLE
        host.binding.imageButton3.visibility = View.VISIBLE
        host.binding.imageButton2.visibility = View.VISIBLE
        pageLiveData.value = false
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
