/*
 * Handles touches on one key. A press, unless the EditText selection ends at 0, gives haptic
 * feedback, a short sideways shake and a colour fade toward the pressed shade, and runs
 * backRunnable at once. Release or cancel may fade the colour back and removes any backRunnable
 * still queued on backHandler. State is shared through Ref.BooleanRef cells: down follows the
 * finger, and longAnim is cleared on each press and read on release. The EditText is fetched
 * through a lambda on each use, so the current one is always read.
 */
package app.ui

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import app.brilavio.ui.ShakeCurve
import com.map.michael.chemistry.R
import kotlin.jvm.internal.Ref

/**
 * The BooleanRef parameters are mutable cells the caller also holds. Writes here are therefore
 * seen by the caller and by the ColorFadeListener built below, which receives down and longAnim.
 */
class KeyTouchListener(
    private val key: ImageButton,
    private val longAnim: Ref.BooleanRef,
    private val editText: () -> EditText,
    private val down: Ref.BooleanRef,
    private val firstBack: Ref.BooleanRef,
    private val backRunnable: BackspaceRepeater,
    private val backHandler: Handler
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Read on every touch, so each animator below takes its duration from the current resource
        // value.
        val keyBounceDur: Int = key.context.resources.getInteger(R.integer.key_bounce_dur)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Cleared before the selection check, so even an ignored press drops a longAnim
                // state left from the previous touch, and its release animates nothing.
                longAnim.element = false
                // When selectionEnd is 0, a press gets no haptic, no animation and no repeat.
                if (editText().selectionEnd != 0) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

                    down.element = true
                    run {
                        val values = floatArrayOf(
                            ShakeCurve.compute(1, -3f)
                        )
                        // repeatCount 1 with REVERSE plays out to the shake value and back to 0.
                        // With keyBounceDur 100, the key moves out over 100 ms and returns over
                        // the next 100 ms.
                        val animator = ObjectAnimator.ofFloat(key, "translationX", 0f, *values).apply {
                            duration = keyBounceDur.toLong()
                            interpolator = DecelerateInterpolator()
                            repeatCount = 1
                            repeatMode = ObjectAnimator.REVERSE
                        }
                        animator.start()

                    }
                    run {
                        val values = intArrayOf(
                            ImageButtonHelper.createForButton(key).baseColor,
                            ImageButtonHelper.createForButton(key).pressedColor
                        )
                        // ofArgb blends the two colours channel by channel, from base to pressed,
                        // instead of counting between them as plain integers.
                        val animator = ObjectAnimator.ofArgb(key, "colorFilter", *values).apply {
                            duration = keyBounceDur.toLong()
                            interpolator = DecelerateInterpolator()
                            // Added before start, so ColorFadeListener receives every callback of
                            // this fade, along with the shared down and longAnim cells and the
                            // same duration.
                            addListener(
                                ColorFadeListener(
                                    down,
                                    longAnim,
                                    editText,
                                    key,
                                    keyBounceDur.toLong()
                                )
                            )
                        }
                        animator.start()

                    }
                    // firstBack is set true just before this direct, synchronous run. On release,
                    // only runs that are posted to backHandler can be removed.
                    firstBack.element = true
                    backRunnable.run()

                }
            }
            // Up and cancel share this path, so a gesture taken over by a parent view still clears
            // down and drops queued repeats.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                down.element = false
                // When longAnim is false, no colour animation starts here; only the cleanup below
                // runs.
                if (longAnim.element) {
                    // A selection ending at 0 fades from pressed to released and attaches
                    // HideBackgroundListener. Any other position fades back to the base colour.
                    if (editText().selectionEnd == 0) {
                        run {
                            val values = intArrayOf(
                                ImageButtonHelper.createForButton(key).pressedColor,
                                ImageButtonHelper.createForButton(key).releasedColor
                            )
                            val animator = ObjectAnimator.ofArgb(key, "colorFilter", *values).apply {
                                duration = keyBounceDur.toLong()
                                interpolator = DecelerateInterpolator()
                            }
                            animator.start()
                            animator.addListener(HideBackgroundListener(key))

                        }
                    } else {
                        run {
                            val values = intArrayOf(
                                ImageButtonHelper.createForButton(key).pressedColor,
                                ImageButtonHelper.createForButton(key).baseColor
                            )
                            val animator = ObjectAnimator.ofArgb(key, "colorFilter", *values).apply {
                                duration = keyBounceDur.toLong()
                                interpolator = DecelerateInterpolator()
                            }
                            animator.start()

                        }
                    }
                }
                // Runs whether or not longAnim is set, so every release or cancel drops any
                // backRunnable still posted on backHandler.
                backHandler.removeCallbacks(backRunnable)
            }
        }
        // Returning false leaves each event unconsumed, so the view's own touch handling, such as
        // its pressed state and click, still runs.
        return false
    }
}
