/*
 * When the watched animation ends, shows the input cursor, puts a different icon from randIcons on
 * imageButton5, then plays the three given animators together with a HideOnAnimationEndListener
 * attached.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.map.brilavio.MainActivity
import kotlin.random.Random

class RandomIconAnimatorListener(
    private val activity: MainActivity,
    private val firstAnimator: ObjectAnimator,
    private val secondAnimator: ObjectAnimator,
    private val thirdAnimator: ObjectAnimator,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        activity.binding.inputField.isCursorVisible = true
        // Pick a random icon, moving on to the next one if it matches the current one
        val rnd = Random.nextInt(0, 6)
        // Wraps within 0..5, so randIcons needs at least six entries; e.g. page 5 drawing 5 moves
        // to 0, while page 2 drawing 4 keeps 4.
        activity.currentPage = if (activity.currentPage == rnd) (activity.currentPage + 1) % 6 else rnd
        val imageButton = activity.binding.imageButton5
        imageButton.setImageResource(activity.randIcons[activity.currentPage])
        val animatorSet = AnimatorSet()
        animatorSet.play(firstAnimator).with(secondAnimator).with(thirdAnimator)
        animatorSet.start()
        animatorSet.addListener(HideOnAnimationEndListener(activity))
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

}
