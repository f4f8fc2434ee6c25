/*
 * Routes taps on the main screen by an action code fixed at construction, so one listener class
 * serves several buttons. Each branch may check MainActivity.busyState and PageState.pageLiveData,
 * and may set them to true before starting work, so a tap during that work returns early. Both are
 * read with !!, so both must already hold a value. The random action builds a chain of animators
 * on randomButton, starts the idle part and loads a compound. It then passes the remaining
 * animators to an observer chosen by the current search mode.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.map.michael.chemistry.R
import com.map.brilavio.MainActivity
import com.map.brilavio.SearchMode
import com.map.brilavio.SettingsActivity
import kotlin.random.Random

/**
 * action selects the branch in onClick; any code outside 0–8 falls to the else branch, which does
 * the same as 0.
 */
class MainClickListener (private val activity: MainActivity,private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				activity.startActivity(Intent(activity, SettingsActivity::class.java))
			}
			1 -> {
				Firebase.analytics.logEvent("openKb", null)
				activity.animateKeyboard(true)
			}
			2 -> {
				Firebase.analytics.logEvent("closeKb", null)
				activity.animateKeyboard(false)
			}
			3 -> {
				// A tap while busy is ignored; otherwise busyState is set to true before any
				// animator is built, so a second tap during the run returns here.
				if (activity.busyState.value!!) {
					return
				} else {
					activity.busyState.value = true
				}
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				val binding = activity.binding
				val _step1 = ObjectAnimator.ofFloat(binding.randomButton, "translationY",
						12f)
					.apply {
						duration = 250L / 4
					}
				val _step2 = ObjectAnimator.ofArgb(binding.randomButton, "colorFilter",
						AppSettings.palette(activity).iconColor,
						AppSettings.palette(activity).accentColor)
					.apply {
						duration = 250L
					}
				val _step3hide = ObjectAnimator.ofArgb(binding.randomButton, "colorFilter",
						AppSettings.palette(activity).accentColor,
						AppSettings.palette(activity).iconColor
				).apply {
					startDelay = 300L
					duration = 300L
				}
				// Only the X scale carries ResetButtonListener; the Y scale runs alongside it with
				// the same delay, duration and overshoot.
				val _step3sizeIn = ObjectAnimator.ofFloat(binding.randomButton, "scaleX",
						0f, 1f)
					.apply {
						startDelay = 300L
						duration = 300L
						interpolator = OvershootInterpolator()
						addListener(ResetButtonListener(activity))
					}
				val _step3sizeY = ObjectAnimator.ofFloat(binding.randomButton, "scaleY",
						0f, 1f)
					.apply {
						startDelay = 300L
						duration = 300L
						interpolator = OvershootInterpolator()
						
					}
				val _step3darken = ObjectAnimator.ofFloat(binding.randomButton, "alpha",
						0f)
					.apply {
						// 2 * 400 / 3 is 266 ms in integer math, and the fade lasts 133 ms, so it
						// covers the last third of the 400 ms exit slide it plays with.
						startDelay = 2 * 400L / 3
						duration = 400L / 3
					}
				val _step4rotate = ObjectAnimator.ofFloat(binding.randomButton, "rotation",
						0f, 360f)
					.apply {
						duration = 400L
						interpolator = LinearInterpolator()
					}
				val _step4jiggle = ObjectAnimator.ofFloat(binding.randomButton, "translationX",
						0f, 18f, -18f, 18f, 0f)
					.apply {
						duration = 400L
						interpolator = AccelerateDecelerateInterpolator()
						
					}
				val _step5 = ObjectAnimator.ofArgb(binding.randomButton, "colorFilter",
						AppSettings.palette(activity).highlightColor,
						AppSettings.palette(activity).iconColor
				).apply {
					startDelay = 300L
					duration = 200L
				}
				val _step5bis = ObjectAnimator.ofArgb(binding.randomButton, "colorFilter",
						AppSettings.palette(activity).highlightColor
				).apply {
					duration = 200L
				}
				// Not started here; it goes to the observer and the AnimationRunnable below. The
				// jiggle and the tint to highlightColor run together, then the tint back to
				// iconColor follows after a further 300 ms delay.
				val _step6jig = AnimatorSet().apply {
					play(_step4jiggle).with(_step5bis)
					play(_step5).after(_step5bis)
					addListener(ColorSpanAnimListener(activity))
				}
				
				val _step6hide = ObjectAnimator.ofFloat(binding.randomButton, "translationY",
						0f)
					.apply {
						duration = 250L / 4
					}
				// Slides the button across the whole input row.
				val _step7exit = ObjectAnimator.ofFloat(binding.randomButton, "translationX",
						binding.input.width.toFloat()+binding.inputNeighbor.width)
					.apply {
						duration = 400L
						interpolator = AccelerateInterpolator()
					}
				val _step6 = AnimatorSet().apply {
					play(_step6hide)
					// All three start once the 62 ms return to translationY 0 ends; the scale-in
					// and tint-back animators go to RandomIconAnimatorListener and are not started
					// in this method.
					play(_step7exit).with(_step4rotate).with(_step3darken).after(_step6hide)
					addListener(RandomIconAnimatorListener(activity, _step3sizeIn, _step3sizeY, _step3hide))
				}
				val _step3sit = ObjectAnimator.ofFloat(binding.randomButton, "translationY",
						12f, -12f, 12f).apply {
					duration = 250L
					// repeatCount -1 loops the bounce indefinitely; TypingAnimationListener
					// receives _step6 and this animator.
					repeatCount = -1
					addListener(TypingAnimationListener(activity, _step6, this))
				}
				val _idle = AnimatorSet().apply {
					play(_step1).with(_step2)
					// The bounce starts after the 250 / 4 = 62 ms drop, while the 250 ms tint
					// toward accentColor is still running.
					play(_step3sit).after(_step1)
					addListener(ActivityAnimatorListener(activity))
				}
				
				with(binding.input) {
					isCursorVisible = false
				}
				activity.currentInput = ""
				_idle.start()
				// Picks a random compound, either from the bundled formula list or by a random CID.
				val randomLoadedData = if (PreferenceManager.getDefaultSharedPreferences(activity.pubChemMan.context).getString("random", "Common Compounds") == "Common Compounds") {
					// The upper bound of nextInt is exclusive, so the index stays within
					// formulaList; an empty list would make nextInt throw.
					val randomIndex = Random.nextInt(0, ChemicalData.formulaList.size)
					activity.pubChemMan.loadCompound(ChemicalData.formulaList[randomIndex], SearchMode.FORMULA)
				} else {
					// Seeded with an empty PubChemPack, so an observer attached below receives
					// that pack when it becomes active.
					val livedata = MutableLiveData(PubChemPack(PubChem(), null))
					// The CID is drawn from 0 up to, but not including, the max_compounds
					// resource, then formatted into the cid_input_key string.
					val cid = Random.nextInt(0, activity.pubChemMan.context.resources.getInteger(R.integer.max_compounds)).toString()
					val cidInput = activity.pubChemMan.context.getString(R.string.cid_input_key, cid)
					activity.pubChemMan.fetchCompound(cidInput, livedata)
					livedata
				}
				// Both modes observe the same data and post an AnimationRunnable holding that
				// observer after 4000 ms; any other mode attaches neither.
				when (activity.currentMode) {
					SearchMode.FORMULA -> {
						val resultObserver = ResultObserver(activity, _idle, _step6jig, randomLoadedData)
						randomLoadedData.observe(activity, resultObserver)
						activity.animHandler.postDelayed(AnimationRunnable(randomLoadedData, resultObserver, _idle, activity, _step6jig),4000)
					}
					SearchMode.NAME -> {
						val statusObserver = TranslationStatusObserver(activity, _idle, _step6jig, randomLoadedData)
						randomLoadedData.observe(activity, statusObserver)
						activity.animHandler.postDelayed(AnimationRunnable(randomLoadedData, statusObserver, _idle, activity, _step6jig),4000)
					}
					else -> {}
				}
			}
			4 -> {
				// A tap is ignored while either flag is true; otherwise both are set before the
				// icon spin and animateModeSwitch start.
				if (PageState.pageLiveData.value!!) {
					return
				} else if (activity.busyState.value!!) {
					return
				} else {
					Firebase.analytics.logEvent("switchMode", null)
					PageState.pageLiveData.value = true
					activity.busyState.value = true
				}
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				activity.binding.modeSwitchIcon.animate().apply {
					rotationBy(360f)
					interpolator = AccelerateDecelerateInterpolator()
					duration = (activity.resources.getInteger(R.integer.icon_anim_dur)).toLong()
				}.start()
				activity.animateModeSwitch()
			}
			5 -> {
				// Marks clickTarget pressed and routes the tap to its own click listener.
				activity.binding.clickTarget.isPressed = true
				activity.binding.clickTarget.performClick()
			}
			6 -> {
				if (PageState.pageLiveData.value!!) {
					return
				} else if (activity.busyState.value!!) {
					return
				}
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				// A null or empty input calls animateInfo(true); if the input has text, it is
				// cleared instead.
				if (activity.binding.input.text == null || activity.binding.input.text!!.isEmpty()) {
					activity.animateInfo(true)
				} else {
					activity.setInput("", false)
				}
			}
			7 -> {
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				activity.animateInfo(false)
			}
			8 -> {
				// Unlike action 4, this checks and sets only pageLiveData, and it spins
				// pageSwitchIcon before the same animateModeSwitch call.
				if (PageState.pageLiveData.value!!) {
					return
				} else {
					PageState.pageLiveData.value = true
				}
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				activity.binding.pageSwitchIcon.animate().apply {
					rotationBy(360f)
					interpolator = AccelerateDecelerateInterpolator()
					duration = (activity.resources.getInteger(R.integer.icon_anim_dur)).toLong()
				}.start()
				activity.animateModeSwitch()
			}
			else -> {
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
				activity.startActivity(Intent(activity, SettingsActivity::class.java))
			}
		}
	}
}
