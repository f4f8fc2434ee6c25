package com.map.brilavio

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.map.michael.chemistry.BuildConfig
import com.map.michael.chemistry.R
import app.binding.MainBinding
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import spotlight.Spotlight
import ui.AppSettings
import app.ui.AppStrings
import app.ui.ChartFadeRunnable
import app.ui.CompositionViewHolder
import app.ui.CornerRadiusAnimator
import app.ui.ElementViewHolder
import app.ui.FadeInRunnable
import app.ui.FeatureRadarViewHolder
import app.ui.JsonConverter2
import app.ui.MoleculeTableHolder
import app.ui.PageState
import app.ui.ProgressStep
import ui.PubChemManager
import ui.animOut
import ui.findPageHolder
import ui.setArrowShown
import ui.showIntroText
import ui.startChartAnimation
import app.brilavio.ui.DpUtil

// Keyboard and intro handling of MainActivity. Members used here but declared elsewhere in the class:
//   fadeInView(Long, Long, View, Boolean)
//   fadeOutView(Long, View, Boolean)
//   slideOutView(Long, MainActivity, Ref.IntRef, View)
//   slideInView(Long, Ref.IntRef, View)
//   hapticsEnabled: Boolean
//   isFooterShown: Boolean
class MainActivity : AppCompatActivity(), CoroutineScope {

    private var currentPage = 0

    private lateinit var pageColors: Array<Int>

    private lateinit var binding: MainBinding
    private var alphaKeys: List<Button>? = null
    private var bottomButtons: List<Button>? = null

    fun animateKeyboard(shown: Boolean) {
        // The non-null assertion throws if pageLiveData has never been given a value, so it must
        // be set before the first call.
        val pagerHasFocus = PageState.pageLiveData.value!!
        // Returns without animating while the PageState.pageLiveData flag is set or isAnimating is
        // true, so overlapping calls cannot start competing animator sets.
        if (pagerHasFocus || isAnimating) return

        // Setting the flag to true makes every later call return at the guard above until
        // something else sets it back to false; this method never clears it.
        PageState.pageLiveData.value = true
        if (hapticsEnabled) {
            binding.keyboardFab.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
        PageState.enabled = shown

        // Held in a Ref.IntRef because slideOutView and slideInView take the holder rather than a
        // plain number.
        val duration = Ref.IntRef().apply {
            // Hiding runs 50 ms shorter than showing.
            element = resources.getInteger(R.integer.keyboard_anim_dur) - if (shown) 0 else 50
        }

        val dur = duration.element.toLong()

        // Splits the base duration. With a resource value of 300 ms, showing gives popDur 200 and
        // fastDur 100; hiding uses 250 ms, giving 166 and 83 after integer division.
        val popDur = dur * 2 / 3
        val fastDur = dur / 3

        // Covers pages 0 to 3; a page whose holder is not currently bound is skipped and gets no
        // state change.
        for (i in 0..3) {
            val holder = findPageHolder(binding.viewPager, i) ?: continue
            val layout = holder.itemView as MotionLayout

            if (i == PageState.currentPage2) {
                if (shown) {
                    layout.u(0f)

                    when (i) {
                        3 -> {
                            layout.findViewById<View>(R.id.current_background).isEnabled = false
                            layout.findViewById<View>(R.id.radar_background).isEnabled = false

                            FeatureRadarViewHolder.collapsed = true
                            val layout1 = layout.findViewById<View>(R.id.solubility_layout)
                            // The solubility block fades out over 150 ms while sliding down by
                            // DpUtil.toPixels(1, 8f).
                            animOut(ObjectAnimator.ofFloat(layout1, "alpha", 1f, 0f), 150)

                            ObjectAnimator.ofFloat(layout1, "translationY", 0f, DpUtil.toPixels(1, 8f)).apply {
                                setDuration(150)
                                interpolator = AccelerateInterpolator()
                                start()
                                addListener(ViewResetAnimatorListener(layout1))
                            }

                            // The badges start invisible and fade in only after the full keyboard
                            // duration has passed.
                            val layout2 = layout.findViewById<View>(R.id.feat_badges_layout).apply {
                                alpha = 0f
                            }
                            ObjectAnimator.ofFloat(layout2, "alpha", 0f, 1f).apply {
                                setDuration(300)
                                startDelay = duration.element.toLong()
                                interpolator = DecelerateInterpolator()
                                start()
                                addListener(ResetFlagAnimatorListener2())
                            }
                            val circle = layout.findViewById<FrameLayout>(R.id.feat_circle_layout)
                            fadeOutView(popDur, layout.findViewById(R.id.radar_chart), true)
                            fadeOutView(popDur, circle, true)
                            fadeOutView(popDur, layout.findViewById(R.id.radar_background), false)
                            fadeOutView(popDur, layout.findViewById(R.id.radar_scrim), false)
                            fadeOutView(popDur, layout.findViewById(R.id.radar_arrow), false)
                            val count = circle.childCount
                            if (count > 0) {
                                for (k in 0 until count) {
                                    val view = circle.getChildAt(k)
                                    val rotation = view.rotation
                                    // Each child turns back 120 degrees from its current rotation.
                                    // The listener receives that starting rotation.
                                    ObjectAnimator.ofFloat(view, "rotation", rotation - 120).apply {
                                        setDuration(popDur)
                                        interpolator = AccelerateInterpolator()
                                        start()
                                        addListener(RotateEndAnimatorListener(view, rotation))
                                    }

                                }
                            }
                        }

                        2 -> {
                            layout.findViewById<MotionLayout>(R.id.element_layout).also {
                                it.u(0f)
                                it.isEnabled = false
                            }
                            val recycler = layout.findViewById<RecyclerView>(R.id.elm_table_recycler_top)
                            layout.findViewById<View>(R.id.top_arrow_top).setArrowShown(isShown = false)
                            layout.findViewById<View>(R.id.bottom_arrow_top).setArrowShown()

                            // The top table fades in only after popDur, filling the last third of
                            // the duration.
                            ObjectAnimator.ofFloat(recycler, "alpha", 0f, 1f).apply {
                                setDuration(fastDur)
                                startDelay = popDur
                                interpolator = DecelerateInterpolator()
                                start()
                            }
                            slideOutView(100, this, duration, layout.findViewById(R.id.elm_table_frame))
                            slideOutView(100, this, duration, layout.findViewById(R.id.elements_label))
                            slideOutView(100, this, duration, layout.findViewById(R.id.elements_icon))
                            val layout4 = layout.findViewById<View>(R.id.elm_table_layout_top)
                            val scrim = layout.findViewById<View>(R.id.element_scrim)

                            // The corner radius goes from DpUtil.toPixels(1, 12f) to 0 when
                            // showing. The hiding branch runs 0 to that value and passes 1 as the
                            // last argument instead of 0.
                            ValueAnimator.ofFloat(DpUtil.toPixels(1, 12f), 0f).apply {
                                start()
                                setDuration(duration.element.toLong())
                                interpolator = AccelerateInterpolator()
                                addUpdateListener(CornerRadiusAnimator(layout, scrim, layout4, 0))
                            }
                        }

                        else -> {
                            if (i == 0) {
                                layout.findViewById<EditText>(R.id.mass_edit_text).isEnabled = false
                                layout.findViewById<EditText>(R.id.mole_edit_text).isEnabled = false
                                layout.findViewById<TextView>(R.id.mass_label).isEnabled = false
                                layout.findViewById<TextView>(R.id.mol_label).isEnabled = false
                                layout.findViewById<View>(R.id.vinculum).isEnabled = false
                                layout.findViewById<View>(R.id.mass_background).isEnabled = false
                            } else {
                                layout.findViewById<View>(R.id.empirical_background).isEnabled = false
                            }
                            val chart = layout.findViewById<PieChart>(R.id.top_comp_chart)
                            // The top chart takes touches only while the keyboard is shown; hiding
                            // turns touch off again.
                            chart.setTouchEnabled(true)
                            // The top chart fade is posted to start after popDur.
                            animHandler.postDelayed(ChartFadeRunnable(chart, 280), popDur)
                            val chart2 = layout.findViewById<PieChart>(R.id.bottom_comp_chart)
                            animOut(ObjectAnimator.ofFloat(chart2, "alpha", 1f, 0f), popDur)

                            chart2.let {
                                startChartAnimation(it.getAnimator(), popDur.toInt(), Easing.EaseInOutQuad, it)
                            }
                            animOut(ObjectAnimator.ofFloat(layout.findViewById(R.id.comp_table_layout), "alpha", 1f, 0f), popDur)
                        }
                    }
                } else {
                    layout.I()

                    when (i) {
                        2 -> { // element

                            layout.findViewById<MotionLayout>(R.id.element_layout).apply {
                                I()
                                this.isEnabled = true
                            }
                            animHandler.postDelayed(androidx.appcompat.widget.a1_2(layout), fastDur)
                            layout.findViewById<View>(R.id.top_arrow).setArrowShown(isShown = false)
                            layout.findViewById<View>(R.id.bottom_arrow).setArrowShown()
                            animOut(
                                ObjectAnimator.ofFloat(layout.findViewById(R.id.elm_table_recycler_top), "alpha", 1f, 0f),
                                fastDur
                            )
                            slideInView(200, duration, layout.findViewById(R.id.elm_table_frame))
                            slideInView(200, duration, layout.findViewById(R.id.elements_icon))
                            slideInView(200, duration, layout.findViewById(R.id.elements_label))
                            val layout4 = layout.findViewById<View>(R.id.elm_table_layout_top)
                            val scrim = layout.findViewById<View>(R.id.element_scrim)

                            ValueAnimator.ofFloat(0f, DpUtil.toPixels(1, 12f)).apply {
                                start()
                                setDuration(duration.element.toLong())
                                interpolator = AccelerateInterpolator()
                                addUpdateListener(CornerRadiusAnimator(layout, scrim, layout4, 1))
                            }
                        }

                        3 -> { // feature
                            FeatureRadarViewHolder.collapsed = false
                            layout.findViewById<View>(R.id.current_background).isEnabled = true
                            layout.findViewById<View>(R.id.radar_background).isEnabled = true
                            animOut(ObjectAnimator.ofFloat(layout.findViewById(R.id.feat_badges_layout), "alpha", 1f, 0f), 150)

                            layout.findViewById<View>(R.id.radar_arrow).also { it.setArrowShown(isShown = false, isAnimate = true, isEnabled = true) }
                            val layout2 = layout.findViewById<View>(R.id.solubility_layout).apply {
                                alpha = 0f
                                translationY = 0f
                            }
                            ObjectAnimator.ofFloat(layout2, "alpha", 0f, 1f).apply {
                                setDuration(300)
                                startDelay = duration.element.toLong()
                                interpolator = DecelerateInterpolator()
                                start()
                            }
                            val circle2 = layout.findViewById<FrameLayout>(R.id.feat_circle_layout)
                            fadeInView(280, popDur, layout.findViewById(R.id.radar_chart), true)
                            fadeInView(280, popDur, circle2, true)
                            fadeInView(280, popDur, layout.findViewById(R.id.radar_background), false)
                            fadeInView(280, popDur, layout.findViewById(R.id.radar_scrim), false)
                            val count2 = circle2.childCount
                            if (count2 > 0) {
                                for (l in 0 until count2) {
                                    val view2 = circle2.getChildAt(l)
                                    val rotation2 = view2.rotation
                                    // When hiding, each child turns 120 degrees forward into its
                                    // current rotation, starting once popDur has passed.
                                    ObjectAnimator.ofFloat(view2, "rotation", rotation2 - 120, rotation2).apply {
                                        setDuration(280)
                                        startDelay = popDur
                                        interpolator = DecelerateInterpolator()
                                        start()
                                    }
                                }
                            }
                        }

                        else -> {
                            if (i == 0) {
                                layout.findViewById<EditText>(R.id.mass_edit_text).isEnabled = true
                                layout.findViewById<EditText>(R.id.mole_edit_text).isEnabled = true
                                layout.findViewById<TextView>(R.id.mass_label).isEnabled = true
                                layout.findViewById<TextView>(R.id.mol_label).isEnabled = true
                                layout.findViewById<View>(R.id.vinculum).isEnabled = true
                                layout.findViewById<View>(R.id.mass_background).isEnabled = true
                            } else {
                                layout.findViewById<View>(R.id.empirical_background).apply {
                                    isEnabled = true
                                }
                            }

                            layout.findViewById<PieChart>(R.id.top_comp_chart).also {
                                animOut(ObjectAnimator.ofFloat(it, "alpha", 1f, 0f), duration.element.toLong())
                                it.let { it2 ->
                                    startChartAnimation(it2.getAnimator(), duration.element, Easing.EaseInOutQuad, it2)
                                }
                                it.setTouchEnabled(false)
                            }
                            val comp2 = layout.findViewById<PieChart>(R.id.bottom_comp_chart).apply {
                                alpha = 0f
                            }
                            val compTable = layout.findViewById<View>(R.id.comp_table_layout).apply {
                                alpha = 0f
                            }

                            layout.findViewById<View>(R.id.top_arrow).setArrowShown(isShown = false)
                            layout.findViewById<View>(R.id.bottom_arrow).setArrowShown()

                            animHandler.postDelayed(FadeInRunnable(comp2, 280, compTable), popDur)
                        }
                    }
                }
            } else {
                // Pages that are not current snap to the matching state through their holders
                // instead of animating. The casts tie page index to holder type: 0 is
                // CompositionViewHolder, 1 MoleculeTableHolder, 2 ElementViewHolder and 3
                // FeatureRadarViewHolder; any other type throws ClassCastException.
                when (i) {
                    2 -> { // element
                        (holder as ElementViewHolder).updateMotionState()
                    }

                    3 -> { // feature
                        (holder as FeatureRadarViewHolder).setRadarVisible()
                    }

                    else -> {
                        if (i == 0) {
                            (holder as CompositionViewHolder).setInputsEnabled()
                        } else {
                            (holder as MoleculeTableHolder).applyViewMode()
                        }
                    }
                }
            }
        }

        val interpolator = if (shown) DecelerateInterpolator() else AccelerateInterpolator()
        // Runs 0 to 1 when showing and 1 to 0 when hiding, so the FAB card colour reverses along
        // the same path.
        val cardBg = if (shown) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
        cardBg.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(p0: ValueAnimator) {
                val f = p0.animatedValue as Float
                binding.keyboardFab.apply {
                    val gson = AppSettings
                    // pageColors is indexed by PageState.currentPage2, so it needs one entry per
                    // page. The blend moves from that page colour to the accent colour as the
                    // value goes from 0 to 1.
                    setCardBackgroundColor(
                        gson.settingsFor(this@MainActivity).blendColors(
                            pageColors[PageState.currentPage2],
                            gson.settingsFor(this@MainActivity).accentColor,
                            f,
                            false
                        )
                    )
                }
            }
        })

        cardBg.apply {
            setDuration(fastDur)
            setInterpolator(interpolator)
        }

        // Zero when the footer is hidden, so the footer height drops out of every position below.
        val footerHeight = resources.getDimension(R.dimen.footer_height) * if (isFooterShown) 1 else 0
        val fabSize = resources.getDimension(R.dimen.fab_size)
        // The pro flavour with a visible footer uses a margin from DpUtil.toPixels(1, 16f); every
        // other case uses 8f.
        val bottomMargin = if (isFooterShown && BuildConfig.FLAVOR == "pro") {
            DpUtil.toPixels(1, 16f)
        } else {
            DpUtil.toPixels(1, 8f)
        }

        val progressState = ProgressStep(
            binding.keyboardFab,
            fabSize,
            binding.layout6.getWidth().toFloat(),
            fabSize,
            binding.layout5.getHeight().toFloat(),
            bottomMargin,
            if (isFooterShown && BuildConfig.FLAVOR == "pro") {
                // Example with a layout6 height of 2000 px, a footer of 150 px and a FAB of 168
                // px. This branch gives 2000 - 150 - 84 = 1766. The other branch, with the footer
                // shown and a 24 px margin, gives 2000 - 150 - 24 - 168 = 1658.
                binding.layout6.getHeight() - footerHeight - fabSize / 2
            } else {
                binding.layout6.getHeight() - footerHeight - bottomMargin - fabSize
            },
            0f,
            binding.layout6.getHeight() - footerHeight - binding.layout5.getHeight(),
            fabSize / 2,
            binding.layout5.getHeight() / 2f,
            6f,
            0f
        )

        // Captures the FAB's current width, height, position and elevation at call time, before
        // any animator in this method changes them.
        val finalState = ProgressStep(
            binding.keyboardFab,
            binding.keyboardFab.getWidth().toFloat(),
            -1f,
            binding.keyboardFab.getHeight().toFloat(),
            -1f,
            binding.keyboardFab.getX(),
            binding.keyboardFab.getY(),
            -1f,
            -1f,
            binding.layout5.getHeight() / 2f,
            0f,
            binding.keyboardFab.getElevation(),
            -1f
        )

        val interpolator2 = AccelerateDecelerateInterpolator()
        // Runs 0 to 1 when showing and 1 to 0 when hiding, so one update listener serves both
        // directions.
        val animator = if (shown) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)

        animator.addUpdateListener(
            ProgressAnimatorUpdateListener(
                progressState,
                this,
                finalState
            )
        )

        animator.setDuration(popDur)
        animator.interpolator = interpolator2


        // The bottom views are offset by the height of editTextLayout times the hidden fraction.
        // With a height of 120 px and progress 0.25, translationY is 90 px; at progress 1 it is 0.
        val hidden = binding.editTextLayout.height
        val interpolator3 = if (shown) DecelerateInterpolator() else AccelerateInterpolator()
        val bottomAnim = if (shown) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)

        bottomAnim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(p0: ValueAnimator) {
                val alpha = p0.animatedValue as Float
                val hiddenProgress = 1 - alpha
                binding.editTextLayout.translationY = hidden * hiddenProgress
                binding.inputField.translationY = hidden * hiddenProgress
                binding.imageButton3.translationY = hidden * hiddenProgress
                binding.imageButton5.translationY = hidden * hiddenProgress
                binding.imageButton9.translationY = hidden * hiddenProgress
                // imageButton7 moves with the bar only when the footer is hidden.
                if (!isFooterShown) {
                    binding.imageButton7.translationY = hidden * hiddenProgress
                }
                // layout5 slides by slide_distance instead of the bar height, and fades with the
                // same progress.
                binding.layout5.translationY = resources.getDimension(R.dimen.slide_distance) * hiddenProgress
                binding.layout5.alpha = alpha
            }
        })

        bottomAnim.duration = fastDur
        bottomAnim.interpolator = interpolator3

        // Visibility changes happen partway through the sequence. When showing, they run as the
        // bottom bar starts sliding in, after the FAB has moved. When hiding, they run as the FAB
        // animator starts, after the bar has slid out.
        if (shown) {
            bottomAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    // 4 is View.INVISIBLE, so the view keeps its space in the layout.
                    binding.imageButton4.setVisibility(4)
                    binding.editTextLayout.setVisibility(View.VISIBLE)
                    binding.layout5.setVisibility(View.VISIBLE)
                    if (isFooterShown && BuildConfig.FLAVOR == "pro") {
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 6 dp converted with
                        // the system display metrics. The same three views go back to 0 elevation
                        // when hiding.
                        binding.text8.elevation = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics)
                        binding.layout1.elevation = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics)
                        binding.imageButton6.elevation = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics)
                    }
                }

                override fun onAnimationEnd(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}
            })
        } else {
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    binding.editTextLayout.setVisibility(View.INVISIBLE)
                    binding.layout5.setVisibility(View.INVISIBLE)
                    binding.imageButton4.setVisibility(View.VISIBLE)
                    if (isFooterShown && BuildConfig.FLAVOR == "pro") {
                        binding.text8.elevation = 0f
                        binding.layout1.elevation = 0f
                        binding.imageButton6.elevation = 0f
                    }
                }

                override fun onAnimationEnd(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}
            })
        }

        // The layout transition is removed while the FAB and bottom bar move, so changes in
        // layout6 are not animated a second time. It is put back only in onAnimationEnd.
        if (shown) {
            binding.layout6.setLayoutTransition(null)
            AnimatorSet().apply {
                // When showing, the FAB animation runs first, then the bottom bar slide and the
                // card colour blend run together. Hiding runs the same pieces in the opposite
                // order.
                play(animator).before(bottomAnim)
                play(bottomAnim).with(cardBg)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        // Focus moves to the input field only after the whole sequence ends, once
                        // the field is in place.
                        binding.inputField.requestFocus()
                        binding.layout6.setLayoutTransition(this@MainActivity.layoutTransition)
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                start()
            }
        } else {
            binding.layout6.setLayoutTransition(null)
            AnimatorSet().apply {
                play(bottomAnim).with(cardBg).before(animator)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        binding.layout6.setLayoutTransition(this@MainActivity.layoutTransition)
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationRepeat(p0: Animator) {}
                })
                start()
            }
        }
    }

    private lateinit var cacheHolder: Spotlight

    fun introFinish(view: View) {
        showIntroText(
            AppStrings.strings.text,
            binding.editTextLayout,
            AppSettings.settingsFor(this).introColor
        )
        // Marks an animation as running before the Spotlight finishes.
        this.animating = true
        cacheHolder.finish()
        // apply() writes asynchronously, and the stored false under "intro" persists across
        // launches.
        sharedPrefs.edit().putBoolean("intro", false).apply()
    }

    fun introNext(view: View) {
        cacheHolder.goToStep(cacheHolder.currentStep + 1)
    }

    private lateinit var cacheField: JsonConverter2
    private lateinit var sharedPrefs: SharedPreferences
    private lateinit var paletteField: Job

    private val manager2: PubChemManager = PubChemManager()
    private lateinit var animHandler: Handler
    private lateinit var layoutTransition: LayoutTransition
    private var activeBackground: Drawable? = null
    private var drawable: Drawable? = null

    private var editTextCache: Map<SearchMode, String>? = null
    private var pageNames: Array<String>? = null

    /**
     * Delegates.notNull throws IllegalStateException if any of these flags is read before it is
     * first assigned.
     */
    private var keyboard: Boolean by Delegates.notNull()
    private var shouldAnimate: Boolean by Delegates.notNull()
    private var adsEnabled: Boolean by Delegates.notNull()
    private var darkMode: Boolean by Delegates.notNull()
    private var enabled: Boolean by Delegates.notNull()
    private var isAnimating: Boolean by Delegates.notNull()
    private var animating: Boolean by Delegates.notNull()
}
