package app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import com.map.brilavio.ModalMassActivity

class ModalClickListener (private val modalActivity: ModalMassActivity,private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				// The exit transition runs before the activity finishes.
				modalActivity.finishAfterTransition()
			}
			1 -> {
				with(modalActivity.binding) {
					val _rf = numpad.resetButton as ImageButton
					val ff = content
					ff.setBackgroundColor(ColorTheme.palette(ff.context).background)
					val colorIn = ObjectAnimator.ofArgb(_rf, "colorFilter",
							ColorTheme.palette(ff.context).accent,
							ColorTheme.palette(ff.context).highlight)
						.apply {
							duration = (350/2).toLong()
						}
					// The rotation lasts 350 ms. The colour goes to highlight for 175 ms and back
					// for 175 ms, so it ends with the rotation.
					AnimatorSet().apply {
						play(
								ObjectAnimator.ofFloat(_rf, "rotation", 0f, -360f)
									.apply {
										interpolator = AccelerateDecelerateInterpolator()
										duration = (350).toLong()
									}
						).with(colorIn)
						play(
								ObjectAnimator.ofArgb(_rf, "colorFilter",
										ColorTheme.palette(ff.context).highlight,
										ColorTheme.palette(ff.context).accent)
									.apply {
										duration = (350/2).toLong()
									}
						).after(colorIn)
						start()
						addListener(ClearBackgroundListener(ff))
					}
					
					// Resets the amount to "1" in input, then moves focus back to inputField.
					input.requestFocus()
					input.text?.clear()
					input.append("1")
					inputField.requestFocus()
				}
			}
			2 -> {
				with(modalActivity.binding) {
					inputField.requestFocus()
					// Selecting all lets the next keystroke replace the whole value.
					inputField.selectAll()
				}
			}
			else -> {
				with(modalActivity.binding) {
					input.requestFocus()
					input.selectAll()
				}
			}
		}
	}
}
