/*
 * Shows a modal that turns the sample masses entered for each element into an empirical formula.
 * onCreate reads the element ids from the intent, sorts them, and builds the per-element colours
 * and empty sample strings. It then attaches a pager that shows one page per element. The pager
 * callbacks tint the panel and focus each page's editor, and numClicked types keypad text into the
 * current page. enterClicked converts the samples in the adapter's list into whole-number atom
 * counts and shows the formula, and animateTransition swaps the input and result views. The shared
 * flags index, entered, localAnimating and animateUp tie these steps together, and
 * EnterTransitionRunner must set animateUp before animateTransition first reads it.
 */
package com.map.brilavio

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Instrumentation
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.map.michael.chemistry.R

import app.ui.AnimationUpdateListener
import app.ui.Element
import app.ui.EmpiricalSampleAdapter
import app.ui.AppStrings
import app.ui.ModalActionClickListener
import app.ui.PageState
import app.ui.ReadyObserver
import app.ui.ThemeColors
import app.ui.TranslationManager
import app.ui.ActivityUtils.gcdOf as commonFactor
import app.ui.empiricalComparator as elementOrder
import app.ui.ActivityUtils.findViewHolder
import app.ui.hideKeyboard
import app.ui.formatCharge as localize
import app.ui.ActivityUtils.showMessage
import app.ui.startAnimation
import app.ui.tintCursor
import app.ui.ActivityUtils.log as trace
import app.binding.ModalEmpiricalBinding
import app.brilavio.ui.dpToPx

import java.util.Collections

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class ModalEmpiricalActivity : AppCompatActivity() {
    /**
     * Position of the selected page, set only in onPageSelected; the notNull delegate throws if it
     * is read before that first selection.
     */
    private var index by Delegates.notNull<Int>()
    lateinit var binding: ModalEmpiricalBinding
    /**
     * True until the first onPageSelected, so page callbacks neither tint nor bounce while the
     * adapter is first attached.
     */
    private var skipBounce by Delegates.notNull<Boolean>()
    lateinit var elements: MutableList<Element>
    lateinit var samples: MutableList<String>
    /**
     * Panel tint for each page, in the sorted element order.
     */
    lateinit var backColors: MutableList<Int>
    /**
     * True while the formula result is shown; back presses and enterClicked branch on it.
     */
    var entered by Delegates.notNull<Boolean>()
    /**
     * Lock held while an enter or exit animation runs; animateTransition returns at once while it
     * is set.
     */
    private var localAnimating by Delegates.notNull<Boolean>()
    /**
     * Whether enter animations slide views upward, decided once in EnterTransitionRunner.
     */
    private var animateUp by Delegates.notNull<Boolean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared page counter; finishAfterTransition resets it to 0 and takes a plain fade-out
        // finish when it is above 1.
        PageState.pageIndex += 1
        Firebase.analytics.logEvent("modalEmpirical", null)
        // Any exception during setup is recorded to Crashlytics, shows a short toast and closes
        // the activity.
        try {
            trace("1")
            binding = ModalEmpiricalBinding.inflate(layoutInflater)
            setContentView(binding.root)
            TranslationManager.modelDownloaded.observe(this, ReadyObserver(this))
            setResult(777)
            // The enter transition waits until EnterTransitionRunner calls
            // startPostponedEnterTransition on the pager's first pre-draw.
            postponeEnterTransition()
            trace("2")
            ThemeColors.cached = null
            entered = false
            localAnimating = false
            trace("3")
            if ("free" == "free") {
                binding.helpButton.visibility = View.VISIBLE
                binding.helpButton.setOnClickListener(ModalActionClickListener(this,0))

                binding.primaryButton.text = AppStrings.strings.upgradeLabel
                binding.sampleEditText.setText(AppStrings.strings.upgradeDescription)
                binding.primaryButton.setOnClickListener(ModalActionClickListener(this, 1))
            }
            trace("4")
            binding.root.setOnClickListener(ModalActionClickListener(this, 2))
            binding.keypad.setOnClickListener(ModalActionClickListener(this, 3))
            trace("5")
            // The "elms" extra is required; without it the !! throws and the catch block closes
            // the activity.
            val elementIds = intent.getIntArrayExtra("elms")
            elements = mutableListOf<Element>()
            var position=0
            // Each Element keeps its position in the intent array, because sorting reorders the
            // list.
            for (e in elementIds!!) {elements.add(Element(e, position));position++}
            // From here on, pages, samples, backColors and colorSplit all follow this sorted
            // order.
            elements.sortWith(elementOrder(this))
            trace("6")
            val colorSplit = ThemeColors.forContext(this).splitColors(elements.map { it.index}.toMutableList())
            backColors = colorSplit.first.map{ThemeColors.forContext(this).resolveColor(it, false)}.toMutableList()
            // Samples start empty, so enterClicked refuses to compute until every page has a
            // value.
            val sampleL = List(elements.size) { "" }
            samples = sampleL.toMutableList()
            trace("7")
            binding.panel.background.setTint(ThemeColors.forContext(this).surface)
            binding.titleText.text = intent.getStringExtra("empirical")!!.localize(this)
            trace("8")
            // Set before the adapter is attached so the first page selection reads no unset index
            // and plays no bounce.
            skipBounce = true

            binding.empiricalViewPager.adapter = EmpiricalSampleAdapter(elements, samples, colorSplit.second)
            // Every page stays laid out, so onPageSelected finds the page's holder even when a tap on
            // the page indicator jumps over pages.
            binding.empiricalViewPager.offscreenPageLimit = elements.size
            // Runs once the views are laid out, so binding.content.y holds its real position when
            // animateUp is computed.
            OneShotPreDrawListener.add(binding.empiricalViewPager, EnterTransitionRunner(binding.empiricalViewPager,this))
            trace("9")
            binding.empiricalViewPager.clipToOutline = true

            binding.empiricalViewPager.background.setTint(ThemeColors.forContext(this).accent)
            // The empty configuration leaves each tab with no text or icon.
            TabLayoutMediator(binding.pageIndicator, binding.empiricalViewPager) { _, _ -> }.attach()
            trace("10")
            val value = TypedValue()
            binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            trace("11")
            var direction = 0
            binding.empiricalViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    if (!skipBounce) {
                        // Moving toward a lower page gives -1 and otherwise 1; onPageSelected
                        // reuses this value to pick the bounce direction.
                        direction = if (index > position) -1 else 1

                        // With 3 pages and index 1, forward gives 2 and backward gives 0. Backward
                        // only happens when index > position, so the result never goes negative.
                        val newIndex = (index + direction) % backColors.size
                        // Blends the current page colour toward the neighbour's colour by the
                        // swipe's positionOffset.
                        var finalColor = ThemeColors.forContext(this@ModalEmpiricalActivity).interpolate(backColors[index], backColors[newIndex], positionOffset, false, direction)
                        binding.panel.background.setTint(finalColor)
                    }
                }

                override fun onPageSelected(position: Int) {
                    // The cast assumes the holder for this position is present.
                    val viewHolder = findViewHolder(binding.empiricalViewPager, position) as EmpiricalSampleAdapter.SampleViewHolder
                        val editor = viewHolder.itemView.findViewById<EditText>(R.id.sample_edit_text)
                        // Cursor tint and the blended highlight colour are only applied on Android
                        // 10 and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            editor.tintCursor(colorSplit.second[position])
                            editor.highlightColor = ThemeColors.forContext(binding.root.context).blend(colorSplit.second[position], ThemeColors.forContext(binding.root.context).neutral, 0.65F, false)
                        }
                        editor.requestFocus()
                        index = position
                        // After the first selection, the page bounces 6dp in the swipe direction
                        // and back, because repeatCount 1 with REVERSE returns to 0.
                        // AnimationUpdateListener applies each value.
                        if (!skipBounce) {
                            val bounceAnimator = ValueAnimator.ofInt(0, direction * 6.dpToPx().toInt())
                            bounceAnimator.duration = resources.getInteger(R.integer.bounce_dur).toLong()
                            bounceAnimator.interpolator = DecelerateInterpolator()
                            bounceAnimator.repeatCount = 1
                            bounceAnimator.repeatMode = ValueAnimator.REVERSE
                            bounceAnimator.addUpdateListener(AnimationUpdateListener(this@ModalEmpiricalActivity))
                            bounceAnimator.start()
                        }
                        skipBounce = false

                }
            })
        }
        catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            Toast.makeText(this, "Fixing this, thanks for your patience", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    override fun finishAfterTransition() {
        // When the counter is above 1, the activity closes with a fade-out instead of the
        // shared-element exit.
        if (PageState.pageIndex>1) {
            PageState.pageIndex=0
            finish()
            overridePendingTransition(0, android.R.anim.fade_out)
            return
        }
        PageState.pageIndex=0
        super.finishAfterTransition()
        // Plays the forward, non-result animation that fades the content out and returns the panel
        // tint to page2.
        animateTransition(false, false)
    }
    override fun onBackPressed() {
        // While a result is shown, back returns to the input view instead of leaving the activity.
        if (entered) animateTransition(true, true)
        else super.onBackPressed()
    }
    class EnterTransitionRunner(v: View, activity: ModalEmpiricalActivity) : Runnable {
        private val owner = activity
        override fun run() {
            // animateUp is true when the launch point's y extra plus 16dp lies below the content's
            // top. A missing extra counts as 0.
            owner.animateUp = owner.intent.getFloatExtra("y", 0F) + 16.dpToPx().toInt() > owner.binding.content.y
            // backward=true here is the entry path, which fades and slides the current page's
            // views in.
            owner.animateTransition(true, false)
            owner.startPostponedEnterTransition()
        }
    }
    fun animateTransition(backward: Boolean, resultTransition: Boolean) {
        if (localAnimating) return
        // Only result transitions flip entered: showing the result sets it, and going back clears
        // it.
        if (resultTransition) {
            entered = !backward
            if (backward) binding.root.progress = 0F
            else binding.root.transitionToEnd()
        }
        localAnimating = true
        // Views start 48dp below and settle 24dp below when moving up or showing a result, and use
        // the mirrored negative offsets otherwise.
        val initTransYOff = if (animateUp || resultTransition) 48.dpToPx()
        else (-48).dpToPx()
        var defTransYOff = if (animateUp || resultTransition) 24.dpToPx()
        else (-24).dpToPx()
        if (backward) {
            if (resultTransition) {
                binding.keypad.visibility = View.GONE
                binding.content.alpha = 1F
                binding.content.translationY = 0F
            }
            // The holder can be null, so each child view is animated only if it is found.
            val viewHolder = findViewHolder(binding.empiricalViewPager,
                index
            )
            fadeSlideIn(initTransYOff, binding.pageIndicator)
            viewHolder?.itemView?.findViewById<View>(R.id.elm_label)?.let { fadeSlideIn(initTransYOff, it) }
            viewHolder?.itemView?.findViewById<View>(R.id.equal_label)?.let { fadeSlideIn(initTransYOff, it) }
            viewHolder?.itemView?.findViewById<View>(R.id.sample_edit_text)?.let { fadeSlideIn(initTransYOff, it) }
            viewHolder?.itemView?.findViewById<View>(R.id.sample_label)?.let { fadeSlideIn(initTransYOff, it) }
            // The numpad and enter key use fadeSlideOut, whose end listener releases
            // localAnimating on this branch.
            viewHolder?.itemView?.findViewById<View>(R.id.numpad)?.let { fadeSlideOut(defTransYOff,this, it) }
            viewHolder?.itemView?.findViewById<View>(R.id.enter_key)?.let { fadeSlideOut(defTransYOff,this, it) }
            if (resultTransition) startAnimation(ObjectAnimator.ofFloat(binding.resultText, "alpha", 1F, 0F), 150)
            else {
                // Moves the title halfway toward the point below the page indicator while it fades
                // out.
                binding.titleText.translationY = ((binding.content.y + binding.pageIndicator.height - binding.titleText.y) / 2)
                startAnimation(ObjectAnimator.ofFloat(binding.titleText, "alpha", 1F, 0F), 150)
            }
            // The panel tint goes from the page2 colour to the current page's colour.
            startAnimation(ObjectAnimator.ofArgb(binding.panel.background, "tint", ThemeColors.forContext(this).resolveColor(R.color.page2),backColors[index]), 300)
        }
        else {
            startAnimation(ObjectAnimator.ofFloat(binding.content, "alpha", 1F, 0F), 200)
            startAnimation(ObjectAnimator.ofFloat(binding.content,"translationY", 0F, defTransYOff), 200)
            startAnimation(ObjectAnimator.ofArgb(binding.panel.background, "tint", backColors[index], ThemeColors.forContext(this).resolveColor(R.color.page2)), 300)
            // On this branch, only the result fade-in's end listener clears localAnimating.
            if (resultTransition) {
                binding.keypad.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(binding.resultText, "alpha", 0F, 1F)
                animator.duration = 300L
                // The result text fades in after the 200ms content fade-out has finished.
                animator.startDelay = 300L
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        localAnimating = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                })
            }
        }
    }
    /**
     * Inserts the tapped key's text into the current page's editor and passes the new full string
     * to replaceText.
     */
    fun numClicked(view: View) {
        val viewHolder = findViewHolder(binding.empiricalViewPager, index) as EmpiricalSampleAdapter.SampleViewHolder
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        val text = viewHolder.binding.sampleEditText.text!!
        val selStart = viewHolder.binding.sampleEditText.selectionStart
        val selEnd = viewHolder.binding.sampleEditText.selectionEnd
        val clickedNum = (view as TextView).text.toString()
        // A selection is replaced, so text "12" with 0..1 selected and key "5" gives "52". With no
        // selection, the key goes in at the caret, or in front when the caret is at 0.
        if (selStart != selEnd) viewHolder.replaceText(text.subSequence(0, selStart).toString() + clickedNum + text.subSequence(selEnd,text.length).toString())
        else if (selEnd != 0) viewHolder.replaceText(text.subSequence(0, selEnd).toString() + clickedNum + text.subSequence(selEnd,text.length).toString())
        else viewHolder.replaceText(clickedNum + text.subSequence(selEnd,text.length).toString())
    }
    /**
     * Computes the empirical formula only while no result is shown and no animation runs. The
     * keyboard is hidden in every case.
     */
    fun enterClicked(view: View) {
        if (!entered) {
            view.hideKeyboard()
            if (!localAnimating){
            // This rejects an empty sample, an exact "0", or a lone decimal separator. A value
            // such as "0.0" passes here and is caught by the zero-mass check below.
            if (!samples.contains("") && !samples.contains("0") && !samples.contains(
                    DecimalFormatSymbols().decimalSeparator.toString())) {
                val moles = mutableListOf<Double>()
                var i = 0
                for (s in samples) {
                    val mass = s.replace(DecimalFormatSymbols().decimalSeparator, '.').toDouble()
                    // Moles equal mass divided by the element's atomic weight; samples[i] pairs
                    // with elements[i] because both use the sorted order.
                    if (mass!=0.0) moles.add(mass/ Element.atomicWeight(elements[i].index,this))
                    else {
                        showMessage(AppStrings.strings.missingSamples, binding.content)
                        return}
                    i++
                }
                val minimum = Collections.min(moles)
                // Dividing by the smallest amount makes every ratio at least 1.0, for example
                // moles 0.2 and 0.3 give 1.0 and 1.5.
                val ratios = moles.map { (it / minimum) }
                // Precision grows to the deepest snapped digit over all ratios
                var d = 3
                // Records the d in force when each ratio was scaled, so earlier ratios can be
                // rescaled later.
                val scales = mutableListOf<Int>()
                var rounds = ratios.map { r ->
                    var x = 0
                    var value = r.toString()
                    val pointIndex = value.indexOf('.',0,false)
                    // Snap the ratio at the first 0 (cut) or 9 (round up) after the decimal point
                    for (c in value) {
                        // x is the character index in the string, so d grows with the string index
                        // of the snapped digit.
                        if (x > pointIndex) {
                            if (c == '0') {
                                if (x > d) d = x
                                // "1.5034" meets '0' at x 3 and keeps 2 decimals: 150.34 truncates
                                // to 150, giving 1.5.
                                value = ((value.toDouble() * (10.0).pow(x - pointIndex)).toInt() / (10.0).pow(x - pointIndex)).toString()
                                break
                            }
                            if (c == '9') {
                                if (x > d) d = x
                                // "1.4987" meets '9' at x 3, adds 0.01 and keeps 2 decimals:
                                // 150.87 truncates to 150, giving 1.5.
                                value = (((value.toDouble() + 1 / (10.0).pow(x - pointIndex)) * (10.0).pow(x - pointIndex)).toInt() / (10.0).pow(x - pointIndex)).toString()
                                break
                            }
                        }
                        x++
                    }
                    scales.add(d)
                    // With d 3, a ratio of 1.5 becomes 1500, and a ratio with no 0 or 9, such as
                    // 1.33336, becomes 1333.
                    val multiplier = (10.0).pow(d)
                    (value.toDouble() * multiplier).toInt()
                }
                // Ratios mapped before a deeper snap are brought up to the final d, so all share one
                // scale, where every scaled ratio still fits an Int
                if (ratios.all { it * (10.0).pow(d) < Int.MAX_VALUE })
                    // If 1.0 was scaled to 1000 at d 3 and a later ratio raised d to 5, the first
                    // becomes 1000 × 100 = 100000.
                    rounds = rounds.mapIndexed { n, k -> (k * (10.0).pow(d - scales[n])).toInt() }
                val commonFactor = commonFactor(rounds)
                val counts = MutableList(rounds.size) { 0 }
                var j=0
                for (k in rounds) {
                    // Rounds of 1000 and 1500 with a common factor of 500 give counts 2 and 3.
                    counts[j] = (k.toDouble() / commonFactor).roundToInt()
                    j++
                }
                var sb = StringBuilder()
                var m=0
                for (e in elements) {
                    // A count above 999 aborts with the erroneous-samples message, and no result
                    // is shown.
                    if (counts[m] <= 999) sb.append(Element.symbols[e.index]).append(counts[m])
                    else  {
                        showMessage(AppStrings.strings.erroneousSamples, binding.content)
                        return
                    }
                    m++
                }
                binding.resultText.text = sb.toString().localize(this)
                // The result transition sets entered and shows the keypad and result text.
                animateTransition(false, true)
            }
            else {
                showMessage(AppStrings.strings.missingSamples, binding.content)
            }
        }
        }
    }
    companion object {
        /**
         * Sets the start alpha and offset immediately so the view does not show in place during
         * the 100ms delay. It then fades to full alpha and slides to 0 over 300ms.
         */
        fun fadeSlideIn(transY: Float, target: View) {
            target.alpha = 0F
            var animator = ObjectAnimator.ofFloat(target, "alpha", 0F, 1F)
            animator.duration = 300L
            animator.startDelay = 100L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            target.translationY=transY
            animator = ObjectAnimator.ofFloat(target, "translationY", transY, 0F)
            animator.duration = 300L
            animator.startDelay = 100L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
        /**
         * Fades the view in from 0 and slides it from transY to 0 over 200ms after a 225ms delay.
         * The end of the slide releases the activity's animation lock.
         */
        fun fadeSlideOut(transY: Float,activity: ModalEmpiricalActivity, target: View) {
            target.alpha=0F
            var animator = ObjectAnimator.ofFloat(target, "alpha", 0F, 1F)
            animator.duration = 200L
            animator.startDelay = 225L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            animator = ObjectAnimator.ofFloat(target, "translationY", transY, 0F)
            animator.duration = 200L
            animator.startDelay = 225L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    activity.localAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })
        }
    }
    override fun onStop() {
        // On Android 10 and later, while not finishing, runs the activity's save-state callback
        // into a new empty Bundle before stopping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isFinishing) {
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
    }
}
