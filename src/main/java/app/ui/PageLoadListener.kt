/*
 * Switches the page into a loading state when an animation ends. First it records where the
 * properties icon and the current-feature view sit. It then sets the searching text, empties the
 * container and owner.items, and inflates a loading layout into the container. Next it scales the
 * feature view up from zero while fading the container in. It also attaches a LayoutAnimStarter,
 * so after the next layout each view animates from its recorded spot to its new one. Last, the two
 * views passed to the constructor go back to their stored coordinates.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.map.michael.chemistry.R

class PageLoadListener(
    private val firstView: View,
    private val firstX: Float,
    private val secondView: View,
    private val secondX: Float,
    private val firstY: Float,
    private val secondY: Float,
    private val owner: Page4ViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        val moveView = owner.binding.propertiesIcon

        val bigView = owner.binding.currentFeature;

        // Read before the content changes, so these become the animation start points once layout
        // has moved the views.
        val secondStartX = moveView.x

        val secondEndX = bigView.x

        val firstStartY = moveView.y

        val firstEndY = bigView.y

        owner.binding.currentFeature.text = FragmentUtils.styleText(AppStrings.strings.searchingText, owner.binding.root.context, 0)

        // The container's child views and the holder's item list are both emptied before the
        // loading layout is added.
        owner.binding.container.removeAllViews()

        owner.items.clear()

        (owner.binding.root.context as AppCompatActivity).layoutInflater.inflate(R.layout.layout_loading, owner.binding.container, false).also { container ->
            owner.binding.container.addView(container)
        }


        // The same 0-to-1 range serves as the scale for the feature view and as the alpha for the
        // container.
        val scaleIn = 0f.toFloat()

        val scaleEnd = 1f.toFloat()

        val duration1 = 300L

        val featureScaleXAnimator = ObjectAnimator.ofFloat(owner.binding.featureView, "scaleX", scaleIn, scaleEnd).apply {
            duration = duration1

            interpolator = DecelerateInterpolator()
        }

        val featureScaleYAnimator = ObjectAnimator.ofFloat(owner.binding.featureView, "scaleY", scaleIn, scaleEnd).apply {
            duration = duration1

            interpolator = DecelerateInterpolator()
        }

        // The fade starts 100 ms in and lasts 300 − 100 = 200 ms, so it ends together with the 300
        // ms scale.
        val containerAlpha = ObjectAnimator.ofFloat(owner.binding.container, "alpha", scaleIn, scaleEnd).apply {
            startDelay = 100.toLong()

            duration = duration1 - startDelay
        }.also { animator ->
            animator.start()
        }


        // Plays the x and y scale together with the container fade.
        val animatorSet = AnimatorSet().apply {
            play(featureScaleXAnimator).with(featureScaleYAnimator).with(containerAlpha)

            start()
        }


        // Moves the icon and the feature text from their current spots to the new layout positions
        val moveStarter = LayoutAnimStarter(
            moveView,
            bigView,
            secondStartX,
            secondEndX,
            true,
            firstStartY,
            firstEndY
        )

        // LayoutAnimStarter removes itself on its first callback, so this animates once.
        bigView.addOnLayoutChangeListener(moveStarter)


        // Puts the views of the finished animation back at their stored coordinates.
        firstView.x = firstX

        secondView.x = secondX


        firstView.y = firstY

        secondView.y = secondY
    }

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit

}
