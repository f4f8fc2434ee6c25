/*
 * Chains a second colour fade onto an animation once it ends, unless startedRef is already true;
 * in that case it only sets doneRef. Both are shared Ref.BooleanRef holders, so the code that
 * built this listener sees the change. Otherwise it animates the button's colour filter from the
 * theme's fade-from colour and hands the next step to ClearButtonBackgroundListener.
 */
package app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import kotlin.jvm.internal.Ref

internal class ColorFadeListener(
    private val startedRef: Ref.BooleanRef,
    private val doneRef: Ref.BooleanRef,
    private val cursorAtEnd: () -> EditText,
    private val button: ImageButton,
    private val duration: Long
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {

        if (startedRef.element) {
            doneRef.element = true
        } else {

            // A selectionEnd of 0 means the cursor ends at the start of the text, which picks
            // cursorAtStartColor; any other position picks cursorInsideColor. The lambda is called
            // here, so it reads the field as it is when the animation ends.
            val targetColor =
                if (cursorAtEnd().selectionEnd == 0)
                    getColorsForButton(
                        button,
                        "key.context",
                        AppSettings.themeColors
                    ).cursorAtStartColor
                else
                    getColorsForButton(
                        button,
                        "key.context",
                        AppSettings.themeColors
                    ).cursorInsideColor

            val animator = ObjectAnimator.ofArgb(
                button,
                "colorFilter",
                getColorsForButton(
                    button,
                    "key.context",
                    AppSettings.themeColors
                ).fadeFromColor,
                targetColor
            ).apply {
                this.duration = this@ColorFadeListener.duration
                interpolator = DecelerateInterpolator()
                addListener(
                    ClearButtonBackgroundListener(
                        cursorAtEnd,
                        button
                    )
                )
            }

            animator.start()
        }
    }
}
