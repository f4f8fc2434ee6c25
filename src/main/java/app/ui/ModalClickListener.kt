/*
 * Handles taps in ModalMassActivity by an action code. The codes close the screen with its exit
 * transition, reset the amount to one mole while the reset key spins and flashes, or focus and
 * select the mass or mole field.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import com.map.brilavio.ModalMassActivity

/**
 * Any code other than 0, 1 and 2 focuses the mole field and selects its text.
 */
class ModalClickListener (private val modalActivity: ModalMassActivity,private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				modalActivity.finishAfterTransition()
			}
			1 -> {
				with(modalActivity.binding) {
					val resetButton = numpad.slot11 as ImageButton
					val contentView = content
					// The background is set before the animation, and ClearBackgroundListener is
					// handed the same content view.
					contentView.setBackgroundColor(ThemeColors.forContext(contentView.context).background)
					// Each colour step is 350 / 2 = 175 ms, so the tint reaches highlight halfway
					// through the 350 ms turn and returns to accent as it ends.
					val colorIn = ObjectAnimator.ofArgb(resetButton, "colorFilter",
							ThemeColors.forContext(contentView.context).accent,
							ThemeColors.forContext(contentView.context).highlight)
						.apply {
							duration = (350/2).toLong()
						}
					AnimatorSet().apply {
						play(
								ObjectAnimator.ofFloat(resetButton, "rotation", 0f, -360f)
									.apply {
										interpolator = AccelerateDecelerateInterpolator()
										duration = (350).toLong()
									}
						).with(colorIn)
						play(
								ObjectAnimator.ofArgb(resetButton, "colorFilter",
										ThemeColors.forContext(contentView.context).highlight,
										ThemeColors.forContext(contentView.context).accent)
									.apply {
										duration = (350/2).toLong()
									}
						).after(colorIn)
						start()
						addListener(ClearBackgroundListener(contentView))
					}
					
					// Resets the amount to "1" mole, then moves focus back to the mass field.
					moleEditText.requestFocus()
					moleEditText.text?.clear()
					moleEditText.append("1")
					massEditText.requestFocus()
				}
			}
			2 -> {
				with(modalActivity.binding) {
					massEditText.requestFocus()
					massEditText.selectAll()
				}
			}
			else -> {
				with(modalActivity.binding) {
					moleEditText.requestFocus()
					moleEditText.selectAll()
				}
			}
		}
	}
}
