/*
 * Binds one page of a molecule's composition: it sorts the composition list, feeds it to two
 * linked pie charts, a table RecyclerView and an empirical-formula label, and wires the charts'
 * tap listeners. A tap on either chart mirrors the highlight onto the other chart without a
 * callback, animates the slice's selection shift through a PieDataSet, updates the percent label,
 * toggles the selection between a row index and -1, and scrolls the table to that row. Touch on
 * the tapped chart is switched off while this runs and switched back on by
 * TopPositionResetListener, UnlockAction, ScrollIdleUnlockAction or BottomDeselectListener when
 * they finish. One-time styling, layout margins and the selection observer are applied only on a
 * holder's first bind, guarded by bound.
 */
package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding.MoleBinding
import app.layout.LayoutHelper
import app.brilavio.ui.DpUtil
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.map.michael.chemistry.R
import com.github.mikephil.charting.data.PieDataSet

/** A [RecyclerView.ViewHolder] subclass that binds [MoleBinding], a chemical composition table,
 * plus the event handlers of its two composition charts */
class MoleculeTableHolder(val binding: MoleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * DEFAULT_VALUE - 1, that is -1, is the value stored in SelectPair.current when no slice
         * is selected. DEFAULT_VALUE itself is passed as the data set index when a slice is
         * re-highlighted.
         */
        const val DEFAULT_VALUE = 0
    }

    /** Cleared once a highlight animation or scroll started from the bottom chart has finished */
    var animating = false

    /** Live data that reports values of type [SelectPair] */
    val selection = MutableLiveData(SelectPair())

    /** True once the one-time chart setup and the selection observer have been applied;
     * otherwise, false */
    private var bound: Boolean = false

    /**
     * Built from the root view; bind resets it on every call, and the onLayout block is registered
     * on it only on the first bind.
     */
    private val chartHelper = LayoutHelper(binding.root)

    /**
     * Rebinds the holder to data; animate decides whether the view mode is reapplied first and is
     * passed on to ChartSetup.bind. compList is sorted in place, so the chart entries, the table
     * adapter and the lookups data.compList[h.x] in the tap listeners all share one order. A
     * second call on the same holder replaces the chart listeners, adapter and click listener,
     * while the block guarded by bound is skipped.
     */
    fun bind(data: MoleData, animate: Boolean) {
        chartHelper.reset()

        if (animate) {
            applyViewMode()
        }

        // Assigning value notifies observers. The listeners below only mutate fields of this
        // object, and LiveData does not dispatch on in-place changes.
        selection.value = SelectPair()

        // Must run before the entries are built, because a slice's h.x is later used as an index
        // into compList and into the adapter, so both need this same order.
        data.compList.sortWith(sortComparator(binding.root.context))

        val elementList = mutableListOf<PieEntry>()
        val colorLevelList = mutableListOf<Int>()

        for (item in data.compList) {
            // Each color level is num minus one, so num 1.0 gives level 0; toInt truncates, so 2.7
            // gives 1.
            colorLevelList.add(item.num.toInt() - 1)
            elementList.add(PieEntry(item.percent.toFloat(), item.sym))
        }

        // levelColors returns a pair: a count, which goes to ChartSetup.bind, and the map
        // CompAdapter uses for row colors.
        val (inputCount, labelToColorMap) = AppSettings.themeColors(binding.root.context)
            .levelColors(colorLevelList)

        // Joins each element symbol with its quantity in empiricalComparator order, then appends
        // the charge unless it is exactly "0". For symbols C then H with quantities 2 and 6 and
        // charge "0", the result is "C2H6".
        val chargeText =
            data.empirical.toSortedMap(empiricalComparator(binding.root.context)).entries.fold(
                ""
            ) { last, (element, quantity) ->
                last + Element.symbols[element.index] + quantity
            } + data.charge.takeIf { it != "0" }.orEmpty()

        // Returns the PieDataSet used below as scene, whose selection shift the highlight
        // animations drive. The first lambda records positions, sets the text and attaches
        // ViewSlideLayoutListener; the second lambda only sets the text.
        ChartSetup.bind(
            binding.topCompChart,
            binding.bottomCompChart,
            elementList,
            inputCount,
            animate,
            {
                val icon: View = binding.empiricalIcon
                val empirical: View = binding.empirical
                // Positions are read before setText because the text change can move these views
                // on the next layout; the listener receives these old values.
                val iconX = icon.x
                val empiricalX = empirical.x
                val iconY = icon.y
                val empiricalY = empirical.y

                binding
                    .empirical
                    .setText(chargeText.formatCharge(binding.root.context))

                empirical.addOnLayoutChangeListener(
                    ViewSlideLayoutListener(
                        icon,
                        empirical,
                        iconX,
                        empiricalX,
                        false,
                        iconY,
                        empiricalY
                    )
                )
            }, {
                // Sets the same formatted text, with no position capture and no slide.
                binding
                    .empirical
                    .text =
                    chargeText.formatCharge(binding.root.context)
            }).also { scene ->
                binding
                    .moleCompTableRecycler
                    .also {
                        // Given the same sorted compList and the live selection object, so table
                        // rows and chart slices use the same indices.
                        it.adapter = CompAdapter(
                            data.compList,
                            labelToColorMap,
                            selection
                        )
                    }

                // Receives the data, this holder and chargeText before formatCharge is applied.
                binding
                    .empiricalButton
                    .setOnClickListener(
                        EmpiricalClickListener(data, this, chargeText)
                    )

                binding
                    .moleCompTableRecycler
                    .apply {
                        setupScrollArrows(this, binding.topArrow, binding.bottomArrow)
                    }

                // Full selection shift for a highlighted slice: 16 on tablets and 8 otherwise. The
                // highlight animators multiply it by their animated fraction.
                val scale = binding
                    .root
                    .context
                    .resources
                    .getBoolean(R.bool.tablet)
                    .let { isTablet ->
                        if (isTablet) 16f else 8f
                    }

                // One scroller per bind, reused for every off-screen jump from the bottom chart.
                // Its targetPosition is set just before each startSmoothScroll.
                val smoothScroller = binding
                    .root
                    .context
                    .let {
                        CenteredSmoothScroller(it)
                    }

                binding
                    .topCompValue
                    .apply {
                        setTextColor(
                            AppSettings
                                .themeColors(binding.root.context)
                                .textColor
                        )
                    }.text =
                    "\u2014%"

                binding.topCompChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry, h: Highlight) {
                        try {
                            // callListener is false, so the bottom chart's own listener does not
                            // fire and the two handlers do not call each other in a loop.
                            binding.bottomCompChart.highlightValue(h, false)

                            // Grows the selection shift from 0 to scale over 200 ms.
                            // OvershootInterpolator pushes it briefly past scale before it settles
                            // at scale.
                            ValueAnimator.ofFloat(0f, 1f).also {
                                it.addUpdateListener(TopHighlightUpdateListener(scene, scale, this@MoleculeTableHolder))
                                it.duration = 200
                                it.interpolator = OvershootInterpolator()
                                it.start()
                            }

                            binding
                                .topCompValue
                                .apply {
                                    setTextColor(
                                        AppSettings.themeColors(binding.root.context).highlightColor
                                    )
                                }

                            // Captures the positions of moleCompIcon and topCompValue before the
                            // new text is set. After the next layout, IconValueLayoutListener
                            // animates both views between these old values and their new
                            // positions.
                            Pair<View, View>(binding.moleCompIcon, binding.topCompValue).run {
                                val firstX = first.x
                                val secondX = second.x
                                val firstY = first.y
                                val secondY = second.y

                                // The top chart ignores taps until TopPositionResetListener
                                // re-enables it at the end of the position animation.
                                binding.topCompChart.setTouchEnabled(false)

                                binding.topCompValue.run {
                                    // h.x is the slice index: x 2.0 reads compList[2], which
                                    // matches the slice because the entries were built in the
                                    // sorted list's order.
                                    text = data.compList[h.x.toInt()].percent.formatPercent(
                                        binding.root.context
                                    ).withSuffix(binding.root.context)
                                }

                                second.addOnLayoutChangeListener(
                                    IconValueLayoutListener(
                                        first,
                                        second,
                                        firstX,
                                        secondX,
                                        false,
                                        firstY,
                                        secondY,
                                        this@MoleculeTableHolder
                                    )
                                )
                            }

                            // Toggles the selection: previous takes the old current, and current
                            // becomes the tapped index, or -1 if that index was already current.
                            // The comparison reads current before it is reassigned, so old 3 with
                            // tap 3 gives -1, and old 3 with tap 5 gives 5 and smooth-scrolls the
                            // table to row 5.
                            selection
                                .value
                                .let {
                                    it!!.previous = it.current
                                    it.current = h.x.toInt().let {
                                        if (it != selection.value!!.current) {
                                            binding.moleCompTableRecycler
                                                .smoothScrollToPosition(it)
                                            h.x.toInt()
                                        } else {
                                            DEFAULT_VALUE - 1
                                        }
                                    }
                                    // scrollToSelected receives the object just mutated, with both
                                    // previous and current updated.
                                    binding
                                        .moleCompTableRecycler
                                        .scrollToSelected(selection.value!!)
                                }
                        } catch (ex: Exception) {
                            // Any exception in the handler is recorded to Crashlytics and
                            // swallowed, so the chart callback does not throw.
                            Firebase.crashlytics.recordException(ex)
                        }
                    }

                    override fun onNothingSelected() {
                        // Clears the mirrored highlight on the bottom chart without invoking its
                        // listener.
                        binding.bottomCompChart.highlightValue(null, false)

                        // Runs only when a slice is selected; otherwise nothing else is done.
                        if (selection.value!!.current != DEFAULT_VALUE - 1) {
                            // Re-highlights the still-selected slice in data set DEFAULT_VALUE,
                            // without a callback, so it stays drawn while the animation below
                            // plays. TopDeselectListener clears it at the end.
                            binding.topCompChart
                                .highlightValue(
                                    selection.value!!.current.toFloat(),
                                    DEFAULT_VALUE,
                                    false
                                )

                            // Animates from 1 to 0 over 200 ms. This handler passes 0 as the last
                            // ScaleAnimatorUpdateListener argument, and the bottom handler passes
                            // 1.
                            ValueAnimator
                                .ofFloat(1f, 0f)
                                .apply {
                                    duration = 200
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(ScaleAnimatorUpdateListener(
                                        scene, scale, this@MoleculeTableHolder, 0
                                    ))
                                    // Here the selection becomes -1 only in TopDeselectListener,
                                    // after the animation ends. The bottom handler clears it
                                    // immediately instead.
                                    addListener(TopDeselectListener(
                                        this@MoleculeTableHolder, scene, scale
                                    ))

                                    start()
                                }

                            binding
                                .topCompValue
                                .apply {
                                    setTextColor(
                                        AppSettings
                                                .themeColors(binding.root.context)
                                                .textColor
                                    )
                                }

                            // Same capture-then-animate sequence as on selection, this time for
                            // the label reverting to the dash.
                            Pair<View, View>(binding.moleCompIcon, binding.topCompValue).run {
                                val firstX = first.x
                                val secondX = second.x
                                val firstY = first.y
                                val secondY = second.y

                                // Re-enabled by TopPositionResetListener once the label has slid
                                // back.
                                binding.topCompChart.setTouchEnabled(false)

                                binding.topCompValue.run {
                                    text = "\u2014%"
                                }

                                second.addOnLayoutChangeListener(
                                    IconValueLayoutListener(
                                        first,
                                        second,
                                        firstX,
                                        secondX,
                                        false,
                                        firstY,
                                        secondY,
                                        this@MoleculeTableHolder
                                    )
                                )
                            }
                        }
                    }
                })

                binding.bottomCompChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry, h: Highlight) {
                        try {
                            // Stays off until UnlockAction, ScrollIdleUnlockAction or
                            // BottomDeselectListener turns it back on.
                            binding.bottomCompChart.setTouchEnabled(false)
                            // Mirrors the tap onto the top chart without calling the top chart's
                            // listener.
                            binding.topCompChart.highlightValue(h, false)

                            ValueAnimator.ofFloat(0f, 1f).also {
                                it.addUpdateListener(BottomHighlightUpdateListener(scene, scale, this@MoleculeTableHolder))
                                it.duration = 200
                                it.interpolator = OvershootInterpolator()
                                it.start()
                            }

                            // Unlike the top handler, this changes the label text without
                            // capturing positions, so no slide animation follows.
                            binding
                                .topCompValue
                                .apply {
                                    setTextColor(
                                        AppSettings.themeColors(binding.root.context).highlightColor
                                    )
                                }.apply {
                                    text = data.compList[h.x.toInt()].percent.formatPercent(
                                        binding.root.context
                                    ).withSuffix(
                                        binding.root.context
                                    )
                                }

                            // Same toggle as in the top handler: current becomes the tapped index,
                            // or -1 when it equals the old current.
                            selection
                                .value!!
                                .apply {
                                    previous = current
                                    current = h.x.toInt().let {
                                        if (it != selection.value!!.current) {
                                            h.x.toInt()
                                        } else {
                                            DEFAULT_VALUE - 1
                                        }
                                    }
                                }.also {
                                    // For a new selection, checks whether its row lies between
                                    // findFirstVisibleItemPosition and
                                    // findLastVisibleItemPosition, both inclusive. With rows 2 to
                                    // 6 visible, index 4 takes the direct path and index 9 takes
                                    // the scroll path. The layout manager must be a
                                    // LinearLayoutManager, or the cast throws.
                                    if (it.current != DEFAULT_VALUE - 1) {
                                        // Rows that are already on screen are highlighted directly;
                                        // others are scrolled to first
                                        if (
                                            (
                                                selection
                                                    .value!!
                                                    .current
                                            ) <= (
                                                binding
                                                    .moleCompTableRecycler
                                                    .layoutManager!! as LinearLayoutManager
                                                ).findLastVisibleItemPosition()
                                            &&
                                            (
                                                selection
                                                    .value!!
                                                    .current
                                            ) >= (
                                                binding
                                                    .moleCompTableRecycler
                                                    .layoutManager!! as LinearLayoutManager
                                                ).findFirstVisibleItemPosition()
                                        ) {
                                            // UnlockAction is the action given to
                                            // scrollToSelectedThen, and it restores touch and
                                            // clears animating.
                                            binding
                                                .moleCompTableRecycler
                                                .scrollToSelectedThen(selection.value!!, UnlockAction(this@MoleculeTableHolder))
                                            // Because also is inline, this returns from
                                            // onValueSelected; nothing follows in either branch.
                                            return
                                        } else {
                                            val targetPosition = selection.value!!.current

                                            // Holds -1 while the scroll runs, keeping the target
                                            // only in targetPosition. ScrollIdleListener writes it
                                            // back once the table is idle.
                                            selection.value!!.current = DEFAULT_VALUE - 1

                                            // startSmoothScroll reads the target from the
                                            // scroller, so the target has to be set first.
                                            smoothScroller.targetPosition = targetPosition

                                            // Registered before the scroll starts, so the idle
                                            // state that follows it is seen. The listener removes
                                            // itself after the first idle.
                                            binding
                                                .moleCompTableRecycler
                                                .addOnScrollListener(ScrollIdleListener(this@MoleculeTableHolder, targetPosition))

                                            binding
                                                .moleCompTableRecycler
                                                .layoutManager!!
                                                .startSmoothScroll(smoothScroller)
                                        }
                                    } else {
                                        // Toggled off: current is already -1, and UnlockAction
                                        // re-enables bottom touch.
                                        binding
                                            .moleCompTableRecycler
                                            .scrollToSelectedThen(selection.value!!, UnlockAction(this@MoleculeTableHolder))
                                    }
                                }
                        } catch (ex: Exception) {
                            Firebase.crashlytics.recordException(ex)
                        }
                    }

                    override fun onNothingSelected() {
                        // Clears the mirrored top highlight without triggering the top chart's
                        // listener.
                        binding.topCompChart.highlightValue(null, false)

                        // current > -1 means a slice is selected; otherwise only the animating
                        // flag is cleared.
                        if (selection.value!!.current > DEFAULT_VALUE - 1) {
                            // Re-enabled by BottomDeselectListener when the animation ends.
                            binding.bottomCompChart.setTouchEnabled(false)

                            // Keeps the selected slice highlighted during the animation;
                            // BottomDeselectListener clears it afterwards.
                            binding.bottomCompChart
                                .highlightValue(
                                    selection.value!!.current.toFloat(),
                                    DEFAULT_VALUE,
                                    false
                                )

                            ValueAnimator
                                .ofFloat(1f, 0f)
                                .apply {
                                    duration = 200
                                    interpolator = DecelerateInterpolator()
                                    addUpdateListener(ScaleAnimatorUpdateListener(
                                        scene, scale, this@MoleculeTableHolder, 1
                                    ))
                                    addListener(BottomDeselectListener(
                                        this@MoleculeTableHolder, scene, scale
                                    ))

                                    start()
                                }

                            // The selection is cleared here at once, before the animation
                            // finishes, and the table is told through scrollToSelectedOrReset.
                            selection
                                .value
                                .let {
                                    it!!.previous = it.current
                                    it.current = DEFAULT_VALUE - 1
                                    binding
                                        .moleCompTableRecycler
                                        .scrollToSelectedOrReset(selection.value!!)
                                }

                            binding
                                .topCompValue
                                .apply {
                                    setTextColor(
                                        AppSettings
                                                .themeColors(binding.root.context)
                                                .textColor
                                    )
                                }

                            binding.topCompValue.text = "\u2014%"
                        } else {
                            // No slice was selected and no animation starts, so the flag is
                            // cleared right here.
                            animating = false
                        }
                    }
                })

                binding.introTitle.text = AppStrings.strings.molarComposition
                binding.introSubtitle.text = AppStrings.strings.empiricalFormula

                // First bind only. The styling, layout hook and observer attach to views and to
                // selection, which live as long as the holder, so each repeat would add another
                // ReadyObserver.
                if (bound.not()) {
                    ChartSetup.style(binding.topCompChart, binding.bottomCompChart)

                    // One theme tint for R.color.page2, shared by the button background and the
                    // table background.
                    val tint = AppSettings
                        .themeColors(binding.root.context)
                        .resolveTint(R.color.page2)

                    binding
                        .empiricalButton
                        .background
                        .setTint(tint)

                    binding
                        .moleCompTableRecycler
                        .apply {
                            background.setTint(tint)
                            // Clips the table's rows to the outline of its tinted background.
                            clipToOutline = true
                        }

                    // Once laid out, places the empirical and mole composition icons
                    // in the start and end constraint sets
                    chartHelper.onLayout(keep = true) {
                        val keyboardHeight = DimensionHelper.getDimension(binding.root, R.dimen.keyboard_height)
                        val width = binding.root.width.toFloat()
                        val two = 2f
                        val leftOffset = binding.topCompChart.extraLeftOffset * two

                        // Worked example: width 1080, selectionShift 8 and extraLeftOffset 20 give
                        // leftOffset 40 and (1080 - (16 + 40)) / 2 = 512. With keyboardHeight 300
                        // and a 48-pixel icon, 512 + 300 - 24 = 788, before chart_top_margin is
                        // added. empiricalIcon.height / 2 is Int division.
                        val empiricalTop = (width - (scene.selectionShift * two + leftOffset)) / two +
                                keyboardHeight - binding.empiricalIcon.height / 2
                        val empiricalMargin = binding.root.context.resources
                            .getDimension(R.dimen.chart_top_margin) + empiricalTop

                        // Writes the margin into the constraint set with id start; requestLayout
                        // is called after each such change.
                        binding.root.getConstraintSet(R.id.start)
                            .setMargin(R.id.empirical_icon, 4, empiricalMargin.toInt())

                        binding.empiricalIcon.requestLayout()

                        // Example: keyboardHeight 300, chart height 1000 and icon height 48 give
                        // 300 + 200 - 24 = 476. Both divisions are on Int heights and truncate.
                        val moleCompMargin = DimensionHelper.getDimension(binding.root, R.dimen.keyboard_height) +
                                binding.topCompChart.height / 5 -
                                binding.moleCompIcon.height / 2

                        binding.root.getConstraintSet(R.id.start)
                            .setMargin(R.id.mole_comp_icon, 4, moleCompMargin.toInt())

                        binding.moleCompIcon.requestLayout()

                        // Only in portrait is the end set changed, with margin header_height plus
                        // DpUtil.toPixels(1, 8).
                        if (!isLandscape(binding.root.context)) {
                            binding.root.getConstraintSet(R.id.end)
                                .setMargin(
                                    R.id.empirical_icon,
                                    3,
                                    DimensionHelper.getDimension(binding.root, R.dimen.header_height).toInt() +
                                            DpUtil.toPixels(1, 8).toInt()
                                )

                            binding.empiricalIcon.requestLayout()
                        }
                    }

                    // Tied to the hosting activity's lifecycle, so the root context must be an
                    // AppCompatActivity or this cast throws. The observer receives the current
                    // value once the activity is started, and later ones only when selection.value
                    // is assigned.
                    selection
                        .observe(
                            binding.root.context as AppCompatActivity,
                            ReadyObserver(
                                this
                            )
                        )
                }

                // Set after the guarded block so that later binds skip it.
                bound = true
            }
    }

    /** Shows either the top composition chart or the bottom chart and its value, depending on
     * [PageState.enabled], once the root is laid out, and sets the motion progress to match. */
    fun applyViewMode() {
        binding.root.apply {
            // The argument is computed first, so the button, alpha and touch changes inside it
            // happen before setProgress. The result is 0 when PageState.enabled is true and 1
            // otherwise.
            setProgress(
                if (PageState.enabled) {
                    // In this mode the empirical button is disabled; in the other mode it is
                    // enabled.
                    binding
                        .empiricalButton
                        .isEnabled = false

                    // Applies the view states now only if the root has been laid out and no layout
                    // is pending; otherwise it waits for the next layout change.
                    ViewCompat
                        .isLaidOut(binding.root)
                        .let { status ->
                            status && isLayoutRequested == false
                        }
                        .also { status ->
                            if (status) {
                                binding.bottomCompChart.alpha = 0f

                                binding.bottomCompValue.alpha = 0f

                                binding.topCompChart.alpha = 1f

                                binding.topCompChart.setTouchEnabled(true)
                            } else {
                                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        // One-shot: it removes itself first, so later layouts do
                                        // not reapply these alphas.
                                        v.removeOnLayoutChangeListener(this)

                                        binding.bottomCompChart.alpha = 0f

                                        binding.bottomCompValue.alpha = 0f

                                        binding.topCompChart.alpha = 1f

                                        binding.topCompChart.setTouchEnabled(true)
                                    }
                                })
                            }
                        }

                    0f
                } else {
                    binding
                        .empiricalButton
                        .isEnabled = true

                    // Same laid-out check as in the other branch, with the chart roles reversed.
                    ViewCompat
                        .isLaidOut(binding.root)
                        .let { status ->
                            status && isLayoutRequested == false
                        }
                        .also { status ->
                            if (status) {
                                binding.bottomCompChart.alpha = 1f

                                binding.bottomCompValue.alpha = 1f

                                binding.topCompChart.alpha = 0f

                                binding.topCompChart.setTouchEnabled(false)
                            } else {
                                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        // Same one-shot removal as in the other branch.
                                        v.removeOnLayoutChangeListener(this)

                                        binding.bottomCompChart.alpha = 1f

                                        binding.bottomCompValue.alpha = 1f

                                        binding.topCompChart.alpha = 0f

                                        binding.topCompChart.setTouchEnabled(false)
                                    }
                                })
                            }
                        }

                    1f
                }
            )
        }
    }

    /** Smooth scroller that moves at 120 / densityDpi milliseconds per pixel */
    private class CenteredSmoothScroller(context: Context?) : LinearSmoothScroller(
        context
    ) {
        /**
         * For densityDpi 480 this gives 0.25 ms per pixel, so a 1000-pixel scroll takes about 250
         * ms. LinearSmoothScroller's default is 25 / densityDpi.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return displayMetrics.let {
                120f / it.densityDpi
            }
        }
    }

    /** Re-enables touch on the bottom chart and clears the animating flag */
    private class UnlockAction(val owner: MoleculeTableHolder) : () -> Unit {
        /**
         * Used as the action for scrollToSelectedThen by the bottom chart handler, when the row is
         * already on screen or the selection was toggled off.
         */
        override fun invoke() {
            owner.binding.bottomCompChart.setTouchEnabled(true)

            owner.animating = false
        }
    }

    /**
     * Base for the highlight animations. Each frame passes animatedValue × scale to scene.setSelectionShift and
     * redraws the chart.
     */
    private abstract class UpdateAnimatorHandlerImpl(open val scene: PieDataSet, open val scale: Float, open val owner: MoleculeTableHolder) : ValueAnimator.AnimatorUpdateListener {
        /** The chart redrawn on each animation frame */
        abstract val chart: PieChart

        /**
         * animatedValue is a Float because every highlight animator is built with ofFloat. With
         * scale 8 and a value of 0.5, the shift is 4.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val factor = animation
                .animatedValue as Float

            scene
                .setSelectionShift(
                    factor * scale
                )

            // Redraws the chart so the new shift shows on this frame.
            chart.invalidate()
        }
    }

    /**
     * Base for the deselect animations. When the animation ends it clears the chart highlight
     * without a callback and sets scene.setSelectionShift back to scale.
     */
    private abstract class DeselectListenerImpl(open val scene: PieDataSet, open val scale: Float, open val owner: MoleculeTableHolder) : Animator.AnimatorListener {
        /** The chart whose highlight is cleared when the animation ends */
        abstract val chart: PieChart

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit

        /**
         * callListener false clears the highlight without triggering onNothingSelected again.
         * Setting the shift back to scale restores it for the next highlight, whatever value the
         * animation left.
         */
        override fun onAnimationEnd(animation: Animator) {
            chart.highlightValue(null, false)

            scene
                .setSelectionShift(scale)
        }
    }

    /**
     * Redraws the top chart; the top chart's select handler uses it. The chart is read from
     * owner.binding on each frame.
     */
    private class TopHighlightUpdateListener(
        scene: PieDataSet,
        scale: Float,
        owner: MoleculeTableHolder
    ) : UpdateAnimatorHandlerImpl(scene, scale, owner) {
        override val chart: PieChart
            get() = owner.binding.topCompChart
    }

    /**
     * Redraws the bottom chart; the bottom chart's select handler uses it.
     */
    private class BottomHighlightUpdateListener(
        scene: PieDataSet,
        scale: Float,
        owner: MoleculeTableHolder
    ) : UpdateAnimatorHandlerImpl(scene, scale, owner) {
        override val chart: PieChart
            get() = owner.binding.bottomCompChart
    }

    private class TopDeselectListener(
        owner: MoleculeTableHolder,
        scene: PieDataSet,
        scale: Float
    ) : DeselectListenerImpl(scene, scale, owner) {
        override val chart: PieChart
            get() = owner.binding.topCompChart

        /**
         * After the base clears the highlight and shift, sets the selection to -1 with previous
         * holding the old index, then asks the table to update.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            owner.selection
                .value
                .let {
                    it!!.previous = it.current
                    it.current = DEFAULT_VALUE - 1
                    owner.binding
                        .moleCompTableRecycler
                        .scrollToSelected(owner.selection.value!!)
                }
        }
    }

    private class BottomDeselectListener(
        owner: MoleculeTableHolder,
        scene: PieDataSet,
        scale: Float
    ) : DeselectListenerImpl(scene, scale, owner) {
        override val chart: PieChart
            get() = owner.binding.bottomCompChart

        /**
         * The bottom handler already cleared the selection, so this only restores bottom touch and
         * clears animating.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            owner.binding.bottomCompChart.setTouchEnabled(true)

            owner.animating = false
        }
    }

    /** After the next layout, animates [first] and [second] from their previous positions to
     * their new ones */
    private class IconValueLayoutListener(
        val first: View,
        val second: View,
        val firstTranslationX: Float,
        val secondTranslationX: Float,
        scrolling: Boolean,
        val firstTranslationY: Float,
        val secondTranslationY: Float,
        val owner: MoleculeTableHolder
    ) : View.OnLayoutChangeListener {
        /**
         * The constructor's X and Y values are the positions from before the text change. This
         * method reads the positions after layout and animates between the two over 300 ms.
         */
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so each text change starts only one animation.
            v
                .removeOnLayoutChangeListener(this)

            val fromFirst = first.x

            val fromSecond = second.x

            val fromFirstY = first.y

            val fromSecondY = second.y

            ValueAnimator
                .ofFloat(0f, 1f)
                .apply {
                    duration = 300
                    interpolator = DecelerateInterpolator()
                    // scrolling is passed as false, so TopPositionAnimationUpdate moves only the X
                    // positions for this listener.
                    addUpdateListener(
                        TopPositionAnimationUpdate(
                            first,
                            firstTranslationX,
                            fromFirst,
                            second,
                            secondTranslationX,
                            fromSecond,
                            false,
                            firstTranslationY,
                            fromFirstY,
                            secondTranslationY,
                            fromSecondY
                        )
                    )
                    addListener(
                        TopPositionResetListener(
                            first,
                            fromFirst,
                            second,
                            fromSecond,
                            fromFirstY,
                            fromSecondY,
                            owner
                        )
                    )

                    start()
                }
        }
    }

    private class TopPositionAnimationUpdate(
        val first: View,
        val firstTranslationX: Float,
        val fromFirst: Float,
        val second: View,
        val secondTranslationX: Float,
        val fromSecond: Float,
        val scrolling: Boolean,
        val firstTranslationY: Float,
        val fromFirstY: Float,
        val secondTranslationY: Float,
        val fromSecondY: Float) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Each frame passes the pre-layout X through AnimationMath.computeScaledFraction, then
         * hands that result and the post-layout X to AnimationTranslationX.setXFromFraction for
         * each view.
         */
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val fraction = 1f

            val firstFrac =
                AnimationMath.computeScaledFraction(
                    animator, fraction,
                    firstTranslationX
                )

            first.let {
                AnimationTranslationX.setXFromFraction(
                    animator, fromFirst,
                    firstFrac,
                    it
                )
            }

            val secondFrac =
                AnimationMath.computeScaledFraction(
                    animator, fraction,
                    secondTranslationX
                )

            second.let {
                AnimationTranslationX.setXFromFraction(
                    animator, fromSecond,
                    secondFrac,
                    it
                )
            }

            // Y is changed only when scrolling is true; IconValueLayoutListener always passes
            // false.
            if (scrolling) {
                val firstFracY =
                    AnimationMath.computeScaledFraction(
                        animator, fraction,
                        firstTranslationY
                    )

                AnimationTranslationY.setYFromFraction(
                    animator, fromFirstY,
                    firstFracY,
                    first
                )

                val secondFracY =
                    AnimationMath.computeScaledFraction(
                        animator, fraction,
                        secondTranslationY
                    )

                AnimationTranslationY.setYFromFraction(
                    animator, fromSecondY,
                    secondFracY,
                    second
                )
            }
        }
    }

    private class TopPositionResetListener(
        val first: View,
        val fromFirst: Float,
        val second: View,
        val fromSecond: Float,
        val fromFirstY: Float,
        val fromSecondY: Float,
        val owner: MoleculeTableHolder
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit

        /**
         * Re-enables the top chart, which both top handlers disabled before changing the label,
         * and places both views exactly at their post-layout positions.
         */
        override fun onAnimationEnd(animation: Animator) {
            owner.binding
                .topCompChart
                .setTouchEnabled(true)

            first.x = fromFirst

            second.x = fromSecond

            first.y = fromFirstY

            second.y = fromSecondY
        }
    }

    /** Once the table stops scrolling, restores the target selection, highlights its row and
     * removes itself */
    private class ScrollIdleListener(val owner: MoleculeTableHolder,
        val targetPosition: Int) : RecyclerView.OnScrollListener() {
        /**
         * Other states, such as dragging or settling, are ignored, so only the stop after the
         * smooth scroll acts.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Restores the index that the bottom handler replaced with -1 during the
                    // scroll.
                    owner.selection.value!!.current = targetPosition

                    owner.binding.moleCompTableRecycler
                        .scrollToSelectedThen(
                            owner.selection.value!!, ScrollIdleUnlockAction(owner)
                        )

                    // Removing itself inside the callback limits it to one run per jump.
                    owner.binding.moleCompTableRecycler.removeOnScrollListener(
                        this
                    )
                }
            }
        }
    }

    private class ScrollIdleUnlockAction(val owner: MoleculeTableHolder) : () -> Unit {
        /**
         * Runs through scrollToSelectedThen at the end of an off-screen jump. Like UnlockAction,
         * it re-enables bottom touch and clears animating.
         */
        override fun invoke() {
            owner.binding.bottomCompChart.setTouchEnabled(true)

            owner.animating = false
        }
    }
}
