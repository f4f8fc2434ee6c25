package com.map.brilavio

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.map.michael.chemistry.R
import coroutine.CoroutineScopeHolder
import coroutine.Job
import app.binding.MainBinding
import app.brilavio.ui.DpUtil
import helper.BindingHelper
import hint.HintOverlay
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates
import kotlin.random.Random
import app.ui.AnimatorHelper
import app.ui.ClearIconUpdater
import ui.IconState
import app.ui.JsonConverter2
import ui.PageAdapter
import app.ui.PageState
import ui.RotationUpdateListener

class MainActivity : AppCompatActivity(), CoroutineScopeHolder {

    lateinit var jobTracker: Job

    lateinit var binding: MainBinding
    lateinit var animHandler: Handler
    lateinit var sharedPrefs: SharedPreferences

    lateinit var currentMode: SearchMode
    lateinit var editTextCache: MutableMap<SearchMode, String>

    lateinit var pageAdapter: PageAdapter
    lateinit var pageState: PageState
    lateinit var layoutTransition: LayoutTransition

    lateinit var keyButtons: List<Button>
    lateinit var numberButtons: List<Button>
    lateinit var keyLabels: List<TextView>
    lateinit var controlButtons: List<Button>
    lateinit var fadeViews: List<View>

    lateinit var primaryDrawable: Drawable
    lateinit var secondaryDrawable: Drawable

    lateinit var keyLetters: Array<String>
    lateinit var keyIndices: Array<Int>
    lateinit var digitKeys: Array<Int>

    lateinit var cacheHolder: HintOverlay
    lateinit var adUtils: BindingHelper

    /**
     * Reading any of these flags before it is first assigned throws IllegalStateException.
     */
    var skipNextBounce: Boolean by Delegates.notNull()
    val historyRepository = JsonConverter2()
    var loadingHeader: Boolean by Delegates.notNull()
    var skipNextHeaderAnim: Boolean by Delegates.notNull()
    var kbShifted: Boolean by Delegates.notNull()
    var skipFirstEndRotation: Boolean by Delegates.notNull()
    var skipNextTextChange: Boolean by Delegates.notNull()
    var skipNextSpanChange: Boolean by Delegates.notNull()
    var inputHadText: Boolean by Delegates.notNull()

    private val busyState = MutableLiveData(false)

    var enterAnimating: Boolean by Delegates.notNull()
    var skipHaptic: Boolean by Delegates.notNull()
    var introFinished: Boolean by Delegates.notNull()

    private var isGNav: Boolean by Delegates.notNull()
    private var isTablet: Boolean by Delegates.notNull()

    var layoutMode: Int = 3
    var currentInput: String = ""

    private var infoOpen: Boolean by Delegates.notNull()

    /**
     * Eight values, each from 0 to 9; the upper bound of nextInt is exclusive.
     */
    val defaultColors = Array(8) { Random.nextInt(0, 10) }

    // Letter order of each supported keyboard layout
    val keyboardLayouts = mapOf(
        "QWERTY" to arrayOf(
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
                            "A", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "Z", "X", "C", "V", "B", "N", "M"
        ),
        "QWERTZ" to arrayOf(
            "Q", "W", "E", "R", "T", "Z", "U", "I", "O", "P",
                            "A", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "Y", "X", "C", "V", "B", "N", "M"
        ),
        "AZERTY" to arrayOf(
            "A", "Z", "E", "R", "T", "Y", "U", "I", "O", "P",
                            "Q", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "W", "X", "C", "V", "B", "N", "M"
        ),
        "QZERTY" to arrayOf(
            "Q", "Z", "E", "R", "T", "Y", "U", "I", "O", "P",
                            "A", "S", "D", "F", "G", "H", "J", "K", "L",
                                       "W", "X", "C", "V", "B", "N", "M"
        )
    )

    // Spins the icon and swaps it halfway through, or swaps it at once when it is already spinning
    fun updateIcon(hasInput: Boolean) {
        // The flag's value must be set before this runs; a null value throws here. A spin already
        // in progress is never restarted, so repeated calls cannot stack rotations.
        if (!IconState.animating.value!! && !shouldSkipAnimation()) {
            IconState.animating.value = true
            val duration = resources.getInteger(R.integer.icon_anim_dur).toLong()
            binding.iconButton.animate().rotationBy(360f).setUpdateListener(RotationUpdateListener.INSTANCE)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(duration).start()
            // Swapping the image at half the spin makes the change land when the icon is turned
            // 180 degrees, mid-rotation, rather than before or after the spin.
            Handler(mainLooper).postDelayed(ClearIconUpdater(this, hasInput), duration / 2)
        } else {
            // Clears the spinning flag because the swap below happens at once, with no delayed
            // updater left to clear it.
            setIconAnimating(false)
            val button = binding.iconButton
            val icon = if (hasInput) {
                binding.iconButton.contentDescription = "Clear"
                R.drawable.ic_clear
            } else {
                binding.iconButton.contentDescription = "Examples"
                R.drawable.ic_info
            }
            button.setImageResource(icon)
        }
    }

    companion object {
        @JvmStatic
        fun fadeIn(duration: Long, delay: Long, view: View, rotate: Boolean) {
            // Hidden before starting so the view stays invisible during the start delay, not only
            // once the fade begins.
            view.alpha = 0f
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.duration = duration
            animator.startDelay = delay
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            if (rotate) {
                val rotation = view.rotation
                // Starts 120 degrees ahead and turns back, so the view ends at the angle it had
                // before.
                val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 120 + rotation, rotation)
                rotateAnimator.duration = duration
                rotateAnimator.startDelay = delay
                rotateAnimator.interpolator = DecelerateInterpolator()
                rotateAnimator.start()
            }
        }

        @JvmStatic
        fun fadeOut(duration: Long, view: View, rotate: Boolean) {
            val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            animator.duration = duration
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            if (rotate) {
                val rotation = view.rotation
                // Only the end value is given, so the spin starts from the current angle and ends
                // 120 degrees further on.
                val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 120 + rotation)
                rotateAnimator.duration = duration
                rotateAnimator.interpolator = AccelerateInterpolator()
                rotateAnimator.start()
                rotateAnimator.addListener(object : Animator.AnimatorListener {
                    // Restores the original rotation once the spin has finished
                    override fun onAnimationEnd(animator: Animator) {
                        view.rotation = rotation
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
            }
        }

        @JvmStatic
        fun slideOut(duration: Long, activity: MainActivity, delayRef: Ref.IntRef, view: View) {
            AnimatorHelper.start(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), duration)
            // Uses the same offset as slideIn, so a view leaves and returns along the same path.
            val animator = ObjectAnimator.ofFloat(view, "translationX", 0f, DpUtil.toPx(1, 32f))
            animator.duration = duration
            animator.interpolator = AccelerateInterpolator()
            animator.start()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // The delay is read from the ref when the slide ends, not when it starts, so
                    // the caller can change it meanwhile. The view is reset only after it has
                    // faded out, so the jump back is not seen.
                    activity.animHandler.postDelayed(ResetTranslationRunnable(view), delayRef.element.toLong())
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
        }

        @JvmStatic
        fun slideIn(duration: Long, delayRef: Ref.IntRef, view: View) {
            // Hidden at once so the view does not show at full opacity while the start delay runs.
            view.alpha = 0f
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.duration = duration
            val halfDuration = duration / 2
            // Starts half a duration before the shared delay ends, so the new view overlaps the
            // old one. Example: delay 300 and duration 200 start both animators at 200 ms.
            animator.startDelay = delayRef.element - halfDuration
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            val slideAnimator = ObjectAnimator.ofFloat(view, "translationX", DpUtil.toPx(1, 32f), 0f)
            slideAnimator.duration = duration
            slideAnimator.startDelay = delayRef.element - halfDuration
            slideAnimator.interpolator = DecelerateInterpolator()
            slideAnimator.start()
        }
    }

    /**
     * Puts the view back at its resting place after slideOut has moved it aside.
     */
    class ResetTranslationRunnable(private val view: View) : Runnable {
        override fun run() {
            view.translationX = 0f
        }
    }

}
