/*
 * Shows a pager of element cards decoded from the JSON "elements" extra, opening on the page given
 * by the "index" extra. onCreate measures each element's four text blocks with a scratch page and
 * first selects the tallest one. PreDrawAction then switches back to the requested page before the
 * first draw, sets animateUp, runs animatePanels(true) and starts the postponed enter transition.
 * skipBounce, index and binding are shared between onCreate, the page callback and PreDrawAction.
 * Each page the user selects is reported back through setResult(999) as "newIndex".
 */
package com.map.brilavio

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Instrumentation
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.AnimationUpdateListener
import androidx.core.view.OneShotPreDrawListener
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.map.michael.chemistry.R
import kotlin.properties.Delegates
import app.binding.ModalBinding
import app.ui.ActivityUtils
import app.ui.ThemeColors
import app.ui.AppStrings
import app.ui.ClickDispatcher
import app.ui.Element
import app.ui.ElementPageAdapter
import app.ui.ElmsData
import app.ui.ElmsDataTypeToken
import app.ui.PageState
import app.ui.ReadyObserver
import app.ui.TranslationManager
import app.ui.startAnimation
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.GsonBuilder
import app.brilavio.ui.DpUtil

class ModalElementActivity : AppCompatActivity() {
    /**
     * Set to true before each programmatic setCurrentItem so the page callbacks skip the tint and
     * bounce. It is cleared in onPageSelected, and in onPageScrolled once index equals
     * tallestIndex.
     */
    var skipBounce by Delegates.notNull<Boolean>()
    internal lateinit var binding: ModalBinding
    /**
     * Written by PreDrawAction; it only picks the sign of the slide distances in animatePanels.
     */
    var animateUp by Delegates.notNull<Boolean>()
    /**
     * Page position within elementsList, not an element index. It is read from the intent, changed
     * on each user page selection and read by PreDrawAction.
     */
    var index by Delegates.notNull<Int>()

    companion object {
        // The start values are set at once, so the view stays hidden and offset during the 100 ms
        // delay. It then reaches alpha 1 and translation 0 at 400 ms.
        fun fadeInSlideLong(distance: Float, view: View) {
            // animate alpha
            view.alpha = 0f
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 300
                startDelay = 100
                interpolator = AccelerateDecelerateInterpolator()
            }.start()
            // animate slide
            view.translationY = distance
            ObjectAnimator.ofFloat(view, "translationY", distance, 0f).apply {
                duration = 300
                startDelay = 100
                interpolator = AccelerateDecelerateInterpolator()
            }.start()
        }

        // The 225 ms delay plus 200 ms duration ends at 425 ms, so these views finish just after
        // the ones animated with fadeInSlideLong.
        fun fadeInSlideShort(distance: Float, view: View) {
            // animate alpha
            view.alpha = 0f
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 200
                startDelay = 225
                interpolator = AccelerateDecelerateInterpolator()
            }.start()
            // animate slide
            ObjectAnimator.ofFloat(view, "translationY", distance, 0f).apply {
                duration = 200
                startDelay = 225
                interpolator = AccelerateDecelerateInterpolator()
            }.start()
        }
    }

    internal fun animatePanels(goingIn: Boolean) {
        // With animateUp true the distances are positive, so views start below their place and
        // rise to 0. When false they drop from above.
        val translationDistance1 = if (animateUp) DpUtil.toPx(1, 48f) else -DpUtil.toPx(1, 48f)
        val translationDistance2 = if (animateUp) DpUtil.toPx(1, 24f) else -DpUtil.toPx(1, 24f)
        if (goingIn) {
            // This may be null, for example if the page is not bound yet. In that case only
            // pageIndicator animates and every per-view lookup is skipped.
            val currentHolder = ActivityUtils.findViewHolder(binding.elementViewPager, index)
            fadeInSlideLong(translationDistance1, binding.pageIndicator)
            currentHolder?.itemView?.findViewById<View>(R.id.symbol)?.let { fadeInSlideLong(translationDistance1, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.atomic_num)?.let { fadeInSlideLong(translationDistance1, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.name)?.let { fadeInSlideLong(translationDistance1, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.mass)?.let { fadeInSlideLong(translationDistance1, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.period)?.let { fadeInSlideLong(translationDistance1, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.radio_dot)?.let { fadeInSlideLong(translationDistance1, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.group)?.let { fadeInSlideLong(translationDistance1, it) }
            //Second panel
            currentHolder?.itemView?.findViewById<View>(R.id.desc_label)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.desc_value)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.oxidation_label)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.oxidation_value)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.config_label)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.config_value)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.occ_value)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.occ_label)?.let { fadeInSlideShort(translationDistance2, it) }
            currentHolder?.itemView?.findViewById<View>(R.id.popup_name)?.let { fadeInSlideShort(translationDistance2, it) }

            //Shift the preview panel halfway toward its target position.
            val start = binding.previewPanel.y
            val cardTop = binding.cardPanel.y
            val end = cardTop + binding.pageIndicator.height - binding.previewPanel.height / 2
            binding.previewPanel.translationY = (end - start) / 2
            //Fade out the preview panel.
            ObjectAnimator.ofFloat(binding.previewPanel, "alpha", 1f, 0f).startAnimation(150)
        } else {
            //Fade out and slide the card panel
            ObjectAnimator.ofFloat(binding.cardPanel, "alpha", 1f, 0f).startAnimation(200)
            // Views should start at 0dp then animate to top with negative or positive translationDistance2
            ObjectAnimator.ofFloat(binding.cardPanel, "translationY", 0f, translationDistance2).startAnimation(200)
        }
    }

    @Suppress("DEPRECATION")
    private fun measureTextHeight(context: Context, text: CharSequence, textView: TextView): Int {
        val activity = (context as AppCompatActivity)
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }
        textView.setText(text, TextView.BufferType.SPANNABLE)
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return textView.measuredHeight
    }

    /**
     * PageState.pageIndex counts the modals opened, since onCreate increments it. When more than
     * one is open, this one closes with a plain fade instead of the shared transition. Both paths
     * reset the counter to 0.
     */
    override fun finishAfterTransition() {
        if (PageState.pageIndex > 1) {
            PageState.pageIndex = 0
            finish()
            overridePendingTransition(0, android.R.anim.fade_out)
            return
        }
        PageState.pageIndex = 0
        super.finishAfterTransition()
        // Runs after super, so the card panel exit animation starts after the return transition
        // has begun.
        animatePanels(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageState.pageIndex++
        try {
            ActivityUtils.log("1")
            this.binding = ModalBinding.inflate(layoutInflater)
            Element.loadTexts(this)
            setContentView(binding.root)
            Firebase.analytics.logEvent("modalElement", null)
            TranslationManager.modelDownloaded.observe(this, ReadyObserver(this))
            ActivityUtils.log("2")
            // Started only by PreDrawAction, so an exception before that listener is added ends in
            // the catch block, which finishes the activity.
            postponeEnterTransition()
            ActivityUtils.log("3")
            // Cleared before forContext is called below.
            ThemeColors.cached = null

            ActivityUtils.log("4")
            // Dispatch ClickEvents
            binding.root.setOnClickListener(ClickDispatcher(this))

            ActivityUtils.log("5")
            val gson = GsonBuilder().apply {
                enableComplexMapKeySerialization()
            }.create()
            // A missing extra throws here, and the catch block records it and finishes.
            val json: String = intent.getStringExtra("elements")!!
            val elementsData: ElmsData = gson.fromJson(json, ElmsDataTypeToken().type)
            ActivityUtils.log("6")
            // The pair's first list becomes pageColors after resolveColor. The second list goes to
            // the adapter and is indexed by page position for the preview text colours.
            val colorSplit = ThemeColors.forContext(this).splitColors(elementsData.elementsList.map { it.index }.toMutableList())
            ActivityUtils.log("7")
            val pageColors = colorSplit.first.map { color -> ThemeColors.forContext(this).resolveColor(color, false) }
            ActivityUtils.log("8")
            // The launching intent is returned with "newIndex" equal to the start page, so a
            // caller gets a result even if the user never swipes.
            index = intent.getIntExtra("index", 0)
            intent.putExtra("newIndex", index)
            setResult(999, intent)

            ActivityUtils.log("9")

            val inflater = layoutInflater
            // Create a temporary view with the same layout to use for calculation
            val tempView: View = inflater.inflate(R.layout.layout_page_element, binding.elementViewPager, false)
            var tallestIndex = 0
            var maxTextHeight = 0
            // The strict > keeps the earliest page on ties. Example: sums 300, 500, 500 give
            // tallestIndex 1.
            elementsData.elementsList.forEachIndexed { i: Int, element: Element ->
                ActivityUtils.log("10: $i")
                val height = measureTextHeight(this, ActivityUtils.formatDescription(AppStrings.stateHolder.descriptions[element.index]), tempView.findViewById<TextView>(R.id.desc_value)) +
                        measureTextHeight(this, ActivityUtils.formatOxidation(Element.oxidationNumbers[element.index], this, true), tempView.findViewById<TextView>(R.id.oxidation_value)) +
                        measureTextHeight(this, ActivityUtils.formatConfig(Element.electronConfigs[element.index], this), tempView.findViewById<TextView>(R.id.config_value)) +
                        measureTextHeight(this, ActivityUtils.formatOccurrence(AppStrings.stateHolder.occurrences[element.index]), tempView.findViewById<TextView>(R.id.occ_value))
                if (height > maxTextHeight) {
                    maxTextHeight = height
                    tallestIndex = i
                }
            }

            ActivityUtils.log("11")
            binding.elementViewPager.adapter = ElementPageAdapter(elementsData, colorSplit.second)
            // Every page is kept created. ViewPager2 rejects a limit below 1 other than its
            // default, so an empty list throws here into the catch.
            binding.elementViewPager.offscreenPageLimit = elementsData.elementsList.size
            // Suppresses the tint and bounce for this programmatic jump to the tallest page.
            skipBounce = true
            binding.elementViewPager.setCurrentItem(tallestIndex, false)

            ActivityUtils.log("12")
            // Runs once just before the pager's next draw, after the tallest page has been laid
            // out.
            OneShotPreDrawListener.add(binding.elementViewPager, PreDrawAction(binding.elementViewPager, this, pageColors))

            ActivityUtils.log("13")
            binding.elementViewPager.clipToOutline = true
            binding.elementViewPager.background.setTint(ThemeColors.forContext(this).surface)

            ActivityUtils.log("14")
            // An index outside elementsList throws here and falls into the catch.
            // colorSplit.second is indexed by page position, like elementsList.
            binding.previewSymbol.text = Element.symbols[elementsData.elementsList[index].index]
            binding.previewSymbol.setTextColor(colorSplit.second[index])
            binding.previewName.text = AppStrings.stateHolder.names[elementsData.elementsList[index].index]
            binding.previewText.text = Element.getPreviewText(elementsData.elementsList[index].index, binding.root.context)
            binding.label.text = elementsData.elementsList[index].atomNum.toString()
            binding.label.setTextColor(colorSplit.second[index])
            binding.previewOxidation.text = ActivityUtils.formatOxidation(Element.oxidationNumbers[elementsData.elementsList[index].index], binding.root.context, false)
            binding.previewIndicator.visibility = if (Element.hasIndicator(elementsData.elementsList[index].index)) View.VISIBLE else View.GONE

            ActivityUtils.log("15")
            // A fresh intent, so later results carry only "newIndex" and not the original extras.
            val returnIntent = android.content.Intent()
            with(binding) {
                // With a single element there is no indicator and no page callback. The card gets
                // pageColors[0] directly.
                if (elementsData.elementsList.size > 1) {
                    ActivityUtils.log("16")
                    TabLayoutMediator(
                        pageIndicator, elementViewPager
                    ) { _, _ -> }.attach()

                    ActivityUtils.log("17")
                    // Onscroll listener for carousel bounce effect
                    var bounce = 0
                    binding.elementViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            if (!skipBounce) {
                                bounce = if (index > position) -1 else 1
                                // Example: with 4 pages, index 3 and bounce 1, nextIndex = 4 % 4 =
                                // 0. The tint is then blended between the two page colours by
                                // positionOffset.
                                val nextIndex = (index + bounce) % pageColors.size
                                val colorBackground = ThemeColors.forContext(this@ModalElementActivity).interpolate(pageColors[index], pageColors[nextIndex], positionOffset, false, bounce)
                                binding.cardBackground.background.setTint(colorBackground)
                            }
                            // Ends the suppression started in onCreate once the pager has settled
                            // while index equals tallestIndex.
                            if (tallestIndex == index) {
                                skipBounce = false
                            }
                        }

                        override fun onPageSelected(position: Int) {
                            if (!skipBounce) {
                                // Goes from 0 to bounce times the 6f DpUtil offset, then reverses
                                // once, so the card moves out and back. AnimationUpdateListener
                                // receives each value.
                                val animator = ValueAnimator.ofInt(0, bounce * DpUtil.toPx(1, 6f).toInt())
                                animator.duration = resources.getInteger(R.integer.bounce_dur).toLong()
                                animator.interpolator = DecelerateInterpolator()
                                animator.repeatCount = 1
                                animator.repeatMode = ValueAnimator.REVERSE
                                animator.addUpdateListener(AnimationUpdateListener(this@ModalElementActivity))
                                animator.start()
                                // Index is updated only here, after the bounce starts, so bounce
                                // was computed against the previous page.
                                returnIntent.putExtra("newIndex", position)
                                setResult(999, returnIntent)
                                index = position
                            }
                            // Cleared on every selection, so only the single programmatic jump
                            // that set it is skipped.
                            skipBounce = false
                        }
                    })
                } else {
                    ActivityUtils.log("16")
                    binding.pageIndicator.visibility = View.GONE
                    binding.cardBackground.background.setTint(pageColors[0])
                }
            }
        } catch (e: Exception) {
            // Any failure during setup is recorded, shown as a toast and closes the modal, rather
            // than leaving a half-built screen.
            Firebase.crashlytics.recordException(e)
            Toast.makeText(this, "Fixing this, thanks for your patience", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onStop() {
        // Save the instance state explicitly when stopping without finishing
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (!isFinishing) {
                val newState = Bundle()
                Instrumentation().callActivityOnSaveInstanceState(this, newState)
            }
        }
        super.onStop()
    }
}
