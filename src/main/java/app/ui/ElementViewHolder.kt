/*
 * Shows one page of an element list card. A sorted element list feeds two lists, a full one and a
 * mini top one, along with a background and text color for each position and a detail cell for the
 * selected element. bind must run first, because it fills the lateinit fields that
 * animateSelection and bindElementCell read and it creates the shared sel LiveData.
 * animateSelection changes the detail cell either at once or through a two-stage circular reveal
 * that ElementRevealEndListener finishes. updateMotionState moves the root to one of its two
 * motion ends from PageState.enabled and waits for layout to finish before changing the views.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import app.binding.ElementsBinding
import app.layout.LayoutHelper
import app.brilavio.ui.DpUtil
import com.map.michael.chemistry.BuildConfig
import com.map.michael.chemistry.R

/**
 * The binding root serves as a motion root (progress and constraint sets) and as the source of an
 * AppCompatActivity context; binding under any other context type fails at the casts in bind.
 */
class ElementViewHolder(
    val binding: ElementsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * bind resets this helper on every call and registers its keep = true layout block only once.
     */
    private val motionHelper = LayoutHelper(binding.root)

    /**
     * Corner radii for cardBack when PageState is enabled; GradientDrawable reads the eight values
     * as x/y pairs clockwise from top-left, each rounded one 12f scaled through DpUtil.
     */
    private val expandedCornerRadii = floatArrayOf(
        0f, 0f,   // Top-left corner squared
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f),   // Right corners rounded
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f),
        0f, 0f    // Bottom-left corner squared
    )
    /**
     * Applied to elementBack and elementScrim in the enabled state: rounded on the left and square
     * on the right, the mirror of expandedCornerRadii.
     */
    private val halfCornerRadii = floatArrayOf(
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f),   // Left corners rounded
        0f, 0f, 0f, 0f,   // Right corners squared
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f)
    )
    /**
     * All four corners rounded; every drawable gets these when PageState is not enabled.
     */
    private val roundCornerRadii = floatArrayOf(
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f),
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f),
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f),
        DpUtil.applyDimension(1, 12f), DpUtil.applyDimension(1, 12f)
    )

    /**
     * Selection state handed to both adapters and watched by the keyboard scroll observer; each
     * bind drops the old instance's observers and replaces it with a fresh SelectPair(0, 0).
     */
    lateinit var sel: MutableLiveData<SelectPair>

    /**
     * Set only after the list is sorted in bind, so its positions match the adapters' positions
     * and the two color lists.
     */
    private lateinit var elmsData: ElmsData

    /**
     * Background tint for each list position, taken from levelColors in the same order as
     * elmsData.elementsList.
     */
    private lateinit var backColors: List<Int>

    /**
     * Text color for each list position; the same list is also passed to both adapters.
     */
    private lateinit var textColors: List<Int>

    /**
     * False until the first bind finishes; it guards the one-time clipping, tinting and margin
     * setup so a rebind does not register another layout block.
     */
    private var bound = false
    /**
     * bind, the non-animated path of animateSelection and ElementRevealEndListener clear this
     * flag; no code in this class sets it to true.
     */
    var animating = false

    /**
     * Shows the element at position in the detail cell; position must be valid for the lists
     * filled by bind. With animate false the cell is filled at once. Otherwise the scrim, tinted
     * with the text color, reveals over 275 ms; the cell is then filled beneath it, and
     * elementLayout and elementBack reveal together over 250 ms (275 minus 25) from the same
     * center.
     */
    fun animateSelection(
        position: Int,
        animate: Boolean = true,
        revealX: Float = -1f
    ) {
        val back = backColors[position]
        val text = textColors[position]
        if (animate) {
            // Show scrim and set color immediately
            binding.elementScrim.alpha = 1f
            binding.elementScrim.background.setTint(text)

            // Determine reveal center based on pageState and revealX
            val cx = when {
                PageState.enabled && revealX > -1f -> binding.elementScrim.width
                else -> binding.elementScrim.width / 2
            }
            val cy = when {
                // When PageState is enabled, revealX serves as the vertical coordinate of the
                // center.
                PageState.enabled -> revealX.toInt()
                else -> binding.elementScrim.height
            }

            // Reveal the scrim outward from the center point
            val scrimAnim = ViewAnimationUtils.createCircularReveal(
                binding.elementScrim,
                cx,
                cy,
                0f,
                ActivityUtils.revealRadius(binding.elementScrim)
            )
            scrimAnim.duration = 275
            scrimAnim.interpolator = AccelerateInterpolator()
            scrimAnim.start()

            scrimAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Runs once the scrim fully covers the cell, so the text and tint changes in
                // bindElementCell stay hidden until the new layers reveal.
                override fun onAnimationEnd(animation: Animator) {
                    // Bind the selected element's details
                    bindElementCell(this@ElementViewHolder, back, position)
                    // Raising both layers above the scrim lets their reveal draw over it;
                    // ElementRevealEndListener puts them back at 0 and hides the scrim once both
                    // finish.
                    binding.elementLayout.translationZ = 1f
                    binding.elementBack.translationZ = 1f

                    // Animate elementLayout expanding outward
                    val layoutAnim = ViewAnimationUtils.createCircularReveal(
                        binding.elementLayout,
                        cx,
                        cy,
                        0f,
                        ActivityUtils.revealRadius(binding.elementLayout)
                    )
                    layoutAnim.duration = 275L - 25
                    layoutAnim.interpolator = DecelerateInterpolator()

                    // Animate elementBack expanding outward
                    val backAnim = ViewAnimationUtils.createCircularReveal(
                        binding.elementBack,
                        cx,
                        cy,
                        0f,
                        ActivityUtils.revealRadius(binding.elementLayout)
                    )
                    backAnim.duration = 275L - 25
                    backAnim.interpolator = DecelerateInterpolator()

                    // Start both animations simultaneously
                    val animSet = AnimatorSet()
                    animSet.play(layoutAnim).with(backAnim)
                    animSet.start()

                    // Add listener to handle end of animations
                    animSet.addListener(ElementRevealEndListener(this@ElementViewHolder))
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            // No scrim and no reveal: the cell is filled right away and the flag is cleared here,
            // since no end listener will run.
            bindElementCell(this, back, position)
            animating = false
        }
    }
    /**
     * Prepares the holder for a data page, and the order of steps matters. Observers of the
     * previous sel are removed before sel is replaced. The list is sorted before the colors and
     * adapters are built, so every position lines up. elmsData, backColors and textColors are set
     * before animateSelection reads them. With animate true, the motion state is applied and
     * position 0 is shown with no reveal; with animate false, the top list slides out and back
     * while position 0 is revealed.
     */
    fun bind(
        data: ElmsData,
        animate: Boolean
    ) {
        animating = false
        motionHelper.reset()
        // The root context is cast to AppCompatActivity to get the lifecycle owner; observe below
        // uses the same owner, so this removes the observer added by the previous bind.
        if (this::sel.isInitialized) sel.removeObservers(binding.root.context as AppCompatActivity)
        sel = MutableLiveData(SelectPair(0, 0))
        if (!bound) {
            binding.elmTableRecyclerTop.clipToOutline = true
            binding.elmTableRecyclerTop.background.setTint(
                AppSettings.themeColors(binding.root.context).resolveTint(R.color.page3)
            )
            binding.elmTableRecycler.clipToOutline = true
            binding.elmTableRecycler.background.setTint(
                AppSettings.themeColors(binding.root.context).resolveTint(R.color.page3)
            )
            // Going through Int drops the fraction, so the padding is a whole number of pixels;
            // for example, 42.5 becomes 42.0.
            val elementPadding = DpUtil.applyDimension(1, 16f).toInt().toFloat()
            val isLandscape = isLandscape(binding.root.context)
            val isProVersion = BuildConfig.FLAVOR == "pro"
            // Worked case with 42 px of padding and a 56 px fab: landscape pro gives 42 + 28 = 70;
            // every other case gives 42 + 56 plus the page3_fab_margin dimension.
            val elementMargin = elementPadding + if (isLandscape && isProVersion) {
                DimensionHelper.getDimension(binding.root, R.dimen.fab_size) / 2
            } else {
                DimensionHelper.getDimension(binding.root, R.dimen.fab_size) + binding.root.context.resources.getDimension(R.dimen.page3_fab_margin)
            }
            // Sets the table frame margin in both the start and end constraint sets, so it stays
            // the same at either motion end. The element_layout margin (header height plus 12f
            // scaled) goes on the end set only, and only in portrait.
            motionHelper.onLayout(keep = true) {
                binding.root.getConstraintSet(R.id.start).setMargin(
                    R.id.elm_table_frame,
                    4,
                    elementMargin.toInt()
                )
                binding.root.getConstraintSet(R.id.end).setMargin(
                    R.id.elm_table_frame,
                    4,
                    elementMargin.toInt()
                )
                binding.detailsView.requestLayout()
                if (!isLandscape(binding.root.context)) {
                    binding.root.getConstraintSet(R.id.end).setMargin(
                        R.id.element_layout,
                        3,
                        DimensionHelper.getDimension(binding.root, R.dimen.header_height).toInt() + DpUtil.applyDimension(1, 12f).toInt()
                    )
                    binding.elementLayout.requestLayout()
                }
            }
            binding.cardBack.background.setTint(
                AppSettings.themeColors(binding.root.context).resolveTint(R.color.page3)
            )
        }

        // Set main text
        binding.mainText.text = AppStrings.strings.elementalComposition

        (binding.cardBack.background as GradientDrawable).mutate()
        (binding.elementBack.background as GradientDrawable).mutate()
        (binding.elementScrim.background as GradientDrawable).mutate()

        // A new scroller is built on each bind and handed to the observer, so scrolling after a
        // selection change runs at CenteredSmoothScroller's slower speed.
        val smoothScroller = CenteredSmoothScroller(binding.root.context)

        sel.observe(
            binding.root.context as AppCompatActivity,
            KeyboardScrollObserver(this, smoothScroller)
        )

        // animate true is the instant path: the motion state is applied directly here, and below,
        // position 0 is shown without a reveal.
        if (animate) {
            updateMotionState()
        }
        // Sorts the caller's list in place; both adapters, the color lists and bindElementCell all
        // index this sorted order.
        data.elementsList.sortWith(ActivityUtils.elementComparator(binding.root.context))

        elmsData = data

        binding.elementLayout.setOnClickListener(TransitionClickListener(this, data))

        // levelColors receives each element's index in sorted order and returns a pair: first
        // holds the background tints and second the text colors, both by position.
        val colorPair = AppSettings.themeColors(binding.root.context).levelColors(
            data
                .elementsList
                .map { it.index }
                .toMutableList()
        )

        backColors = colorPair.first
        textColors = colorPair.second

        // The full list gets a new adapter on every bind; only how the mini top list's adapter is
        // replaced depends on animate.
        binding.elmTableRecycler.adapter =
            ElementAdapter(
                data.elementsList,
                colorPair.second,
                sel,
                mini = false
            )
        if (animate) {
            binding.elmTableRecyclerTop.adapter =
                ElementAdapter(
                    data.elementsList,
                    colorPair.second,
                    sel,
                    mini = true
                )
            animateSelection(
                0,
                false
            )
        } else {

            // Slide elmTableRecyclerTop down out of view
            val oldRecyclerAnimator = ObjectAnimator.ofFloat(
                binding.elmTableRecyclerTop,
                "translationY",
                0f,
                binding.elementLayout.height.toFloat()
            )
            // 300 ms out plus 300 ms in keeps the top list away for about 600 ms, while the detail
            // cell reveal started below (275 + 250 = 525 ms) runs alongside it.
            oldRecyclerAnimator.duration = 300
            oldRecyclerAnimator.interpolator = AccelerateInterpolator()
            oldRecyclerAnimator.start()
            oldRecyclerAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // The new adapter is set only after the old rows have moved off, then the list
                // enters from one elementLayout height above and comes to rest at 0.
                override fun onAnimationEnd(animation: Animator) {
                    // After the old rows slide out, swap in the new adapter
                    binding.elmTableRecyclerTop.adapter =
                        ElementAdapter(
                            data.elementsList,
                            colorPair.second,
                            sel,
                            mini = true
                        )

                    // Animate the new recycler in from above
                    val newRecyclerAnimator = ObjectAnimator.ofFloat(
                        binding.elmTableRecyclerTop,
                        "translationY",
                        -binding.elementLayout.height.toFloat(),
                        0f
                    )
                    newRecyclerAnimator.duration = 300
                    newRecyclerAnimator.interpolator = DecelerateInterpolator()
                    newRecyclerAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // On this path !animate is true, so the scrim reveal runs here with the default
            // revealX of -1.
            animateSelection(
                0,
                !animate
            )
        }


        // Arrow setup runs on every bind, after both adapters are in place.
        setupScrollArrows(
            binding.elmTableRecyclerTop,
            binding.topArrowTop,
            binding.bottomArrowTop
        )
        setupScrollArrows(
            binding.elmTableRecycler,
            binding.topArrow,
            binding.bottomArrow
        )
        // Set last, so the one-time block above runs on the first bind only.
        bound = true
    }


    /**
     * Sets root progress from PageState.enabled: 0f when enabled, 1f otherwise. The matching
     * arrows, click enablement, corner radii, alphas and elementLayout progress are applied inside
     * the same branch. If the root has not been laid out or has a pending layout request, those
     * view changes wait for the next layout pass.
     */
    fun updateMotionState() {
        binding.root.progress =
            if (PageState.enabled) {
            // Enabled state: the detail cell stops taking clicks, and only the mini top list's
            // arrows show.
            binding.elementLayout.isEnabled = false
            binding.topArrowTop.visibility = View.VISIBLE
            binding.bottomArrowTop.visibility = View.VISIBLE
            binding.topArrow.visibility = View.INVISIBLE
            binding.bottomArrow.visibility = View.INVISIBLE

            val isLayoutReady = ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested

            if (isLayoutReady) {
                // Layout is ready, set values immediately
                (binding.cardBack.background as GradientDrawable).setCornerRadii(expandedCornerRadii)
                (binding.elementBack.background as GradientDrawable).setCornerRadii(halfCornerRadii)
                (binding.elementScrim.background as GradientDrawable).setCornerRadii(halfCornerRadii)
                binding.elmTableRecyclerTop.alpha = 1f
                binding.detailsView.alpha = 0f
                binding.mainText.alpha = 0f
                binding.extraText.alpha = 0f
                binding.elementLayout.progress = 0f
            } else {
                // Layout not ready, add OnLayoutChangeListener
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removing the listener first makes it run once, so later layout passes do
                        // not apply these values again.
                        v.removeOnLayoutChangeListener(this)

                        (binding.cardBack.background as GradientDrawable).setCornerRadii(expandedCornerRadii)
                        (binding.elementBack.background as GradientDrawable).setCornerRadii(halfCornerRadii)
                        (binding.elementScrim.background as GradientDrawable).setCornerRadii(halfCornerRadii)
                        binding.elmTableRecyclerTop.alpha = 1f
                        binding.detailsView.alpha = 0f
                        binding.mainText.alpha = 0f
                        binding.extraText.alpha = 0f
                        binding.elementLayout.progress = 0f
                    }
                })
            }
            0f
        } else {
            // Not-enabled state: the cell takes clicks again, and the full list's arrows show
            // instead of the top ones.
            binding.elementLayout.isEnabled = true
            binding.topArrowTop.visibility = View.INVISIBLE
            binding.bottomArrowTop.visibility = View.INVISIBLE
            binding.topArrow.visibility = View.VISIBLE
            binding.bottomArrow.visibility = View.VISIBLE

            val isLayoutReady = ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested

            if (isLayoutReady) {
                // Layout is ready, set values immediately
                (binding.cardBack.background as GradientDrawable).setCornerRadii(roundCornerRadii)
                (binding.elementBack.background as GradientDrawable).setCornerRadii(roundCornerRadii)
                (binding.elementScrim.background as GradientDrawable).setCornerRadii(roundCornerRadii)
                binding.elmTableRecyclerTop.alpha = 0f
                binding.detailsView.alpha = 1f
                binding.mainText.alpha = 1f
                binding.extraText.alpha = 1f
                binding.elementLayout.progress = 1f
            } else {
                // Layout not ready, add OnLayoutChangeListener
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)

                        (binding.cardBack.background as GradientDrawable).setCornerRadii(roundCornerRadii)
                        (binding.elementBack.background as GradientDrawable).setCornerRadii(roundCornerRadii)
                        (binding.elementScrim.background as GradientDrawable).setCornerRadii(roundCornerRadii)
                        binding.elmTableRecyclerTop.alpha = 0f
                        binding.detailsView.alpha = 1f
                        binding.mainText.alpha = 1f
                        binding.extraText.alpha = 1f
                        binding.elementLayout.progress = 1f
                    }
                })
            }
            1f
        }
    }

    /**
     * Ends the second reveal stage: it hides the scrim, drops both layers back to Z 0 and clears
     * animating.
     */
    private class ElementRevealEndListener(
        private val holder: ElementViewHolder
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            holder.binding.elementScrim.alpha = 0f
            holder.binding.elementLayout.translationZ = 0f
            holder.binding.elementBack.translationZ = 0f
            holder.animating = false
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Smooth scroller for selection scrolling; it differs from LinearSmoothScroller only in speed.
     */
    class CenteredSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns milliseconds per pixel: at 480 dpi, 120 / 480 = 0.25 ms, so a 1000 pixel scroll
         * takes about 250 ms; at 160 dpi the same distance takes 750 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 120f / displayMetrics.densityDpi // Adjust this value to control speed (higher is slower)
        }
    }

    companion object {

        const val DEFAULT_POSITION = 0

        /**
         * Fills the detail cell for position, and requires bind to have set elmsData and
         * textColors. The list entry's index looks up Element.symbols, the names in
         * AppStrings.stateHolder, Element.titleFor, Element.oxidationNumbers and Element.hasInfo,
         * while atomNum is shown as its own number. color tints elementBack; the symbol and the
         * atomic number use textColors at the same position.
         */
        fun bindElementCell(
            holder: ElementViewHolder,
            color: Int,
            position: Int
        ) {
            holder.binding.elementBack.background.setTint(color)
            holder.binding.symbol.text =
                Element.symbols[holder
                    .elmsData
                    .elementsList[position]
                    .index]
            holder.binding.symbol.setTextColor(holder.textColors[position])
            holder.binding.elementName.text =
                AppStrings.stateHolder.names[holder
                    .elmsData
                    .elementsList[position]
                    .index]
            holder.binding.elementTitle.text = Element.titleFor(
                index = holder
                    .elmsData
                    .elementsList[position]
                    .index,
                context = holder.binding.root.context
            )
            holder.binding.atomicNumber.text = holder.elmsData.elementsList[position].atomNum.toString()

            holder.binding.atomicNumber.setTextColor(holder.textColors[position])

            holder.binding.oxidation.text =
                ActivityUtils
                    .formatOxidation(
                        Element.oxidationNumbers[holder
                            .elmsData
                            .elementsList[position]
                            .index],
                        holder.binding.root.context,
                        false
                    )
            // With no info, the icon is GONE rather than INVISIBLE, so it takes no layout space.
            holder.binding.infoIcon.visibility =
                if (Element.hasInfo(holder
                        .elmsData
                        .elementsList[position]
                        .index)
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
