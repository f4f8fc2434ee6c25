/*
 * Binds one page of mass-composition data to two linked pie charts, a composition table and mass
 * and mole input views. bind sorts the composition list once, so chart slices, colors, table rows
 * and highlight indices all share one order. The shared selection lives in sel as previous and
 * current indices, with -1 meaning none. Picking a slice on either chart mirrors the highlight
 * onto the other chart, animates handler.selectionShift, changes the percent text and updates the
 * table. Touch is turned off on a chart while its animation runs. setInputsEnabled switches the
 * root between its start and end states, and openModalMass hands the mass to a separate activity.
 */
package app.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.animation.doOnEnd
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding.mass.ChemistryPage1Binding
import app.brilavio.ui.DpUtil
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.map.michael.chemistry.R
import app.layout.LayoutHelper

@SuppressLint("ClickableViewAccessibility")
class CompositionViewHolder(val binding: ChemistryPage1Binding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds the selection as mutable previous and current indices. The listeners below change its
     * fields in place, and the object itself is replaced only at the start of bind.
     */
    val sel = MutableLiveData(SelectPair())
    /**
     * Reset at the start of every bind, before any new layout work is registered on it.
     */
    val constraintHelper = LayoutHelper(binding.root)
    /**
     * Cleared once a bottom-chart selection or deselection finishes its animation. The holder is
     * also passed to the press and pie-animation listeners.
     */
    var isAnimating = false
    /**
     * Guards the one-time setup at the end of bind, so styling, tints and the sel observer are
     * applied only on this holder's first bind.
     */
    var isBound = false

    /**
     * isNew turns on setInputsEnabled and is also passed to ChartSetup.bind. Every other step runs
     * on each rebind.
     */
    fun bind(data: MassData, isNew: Boolean) = with(binding) {
        constraintHelper.reset()

        if (isNew) setInputsEnabled()

        // A fresh SelectPair drops any selection left over from the previously bound data before
        // new entries are built.
        sel.value = SelectPair()

        // Sorts the data's own list in place. Every later index, including highlight.x and the
        // table adapter positions, depends on this order.
        data.compList.sortWith(compComparator(root.context))

        val entries = mutableListOf<PieEntry>()
        val indicies = mutableListOf<Int>()

        data.compList.forEach { comp ->
            indicies.add(comp.num.toInt() - 1)
            entries.add(PieEntry(comp.percent.toFloat(), comp.sym))
        }

        // levelColors returns a pair: first colors the pie slices and second is passed to the
        // table adapter, both in the sorted order.
        val colors = AppSettings.themeColors(root.context).levelColors(indicies)

        // The returned handler exposes selectionShift, which the listeners below animate. The
        // first lambda records the icon and value positions before changing their text and
        // attaches layout listeners that slide them. The second lambda only resets the text.
        val handler = ChartSetup.bind(topCompChart, bottomCompChart, entries, colors.first, isNew, {
            val icon: View = massCompIcon
            val value: View = topCompValue
            // Positions are captured before the text changes, so the layout listener can animate
            // from the old spot to the new one.
            val iconX = icon.x
            val valueX = value.x
            val iconY = icon.y
            val valueY = value.y
            topCompChart.setTouchEnabled(false)
            // The dash placeholder is the percent text shown whenever no slice is selected.
            topCompValue.text = "\u2014%"
            value.addOnLayoutChangeListener(
                LayoutChangeAnimator(icon, value, iconX, valueX, false, iconY, valueY, this@CompositionViewHolder)
            )

            val molarIcon: View = molarMassIcon
            val massEdit: View = massEditText
            val molarIconX = molarIcon.x
            val massEditX = massEdit.x
            val molarIconY = molarIcon.y
            val massEditY = massEdit.y
            massEditText.setText(formatMass(data.mass, root.context))
            massEdit.addOnLayoutChangeListener(
                ViewSlideLayoutListener(molarIcon, massEdit, molarIconX, massEditX, false, molarIconY, massEditY)
            )
        }, {
            topCompValue.text = "\u2014%"
            massEditText.setText(formatMass(data.mass, root.context))
        })

        // The adapter receives the same sel LiveData, so table rows and charts read one selection
        // state.
        massCompTableRecycler.adapter = CompAdapter(data.compList, colors.second, sel)

        topCompValue.setTextColor(AppSettings.themeColors(root.context).textColor)

        // The codes 0, 1 and 2 passed to openModalMass tell the modal which input was tapped. The
        // press listeners get 0 for mass and 1 for mole.
        massBackground.setOnClickListener({ openModalMass(data.mass, 0) })
        massEditText.setOnTouchListener(MassPressListener(this@CompositionViewHolder, data, 0))
        massLabel.setOnClickListener({ openModalMass(data.mass, 1) })
        molEditText.setOnTouchListener(MassPressListener(this@CompositionViewHolder, data, 1))
        molLabel.setOnClickListener({ openModalMass(data.mass, 2) })

        setupScrollArrows(massCompTableRecycler, topArrow, bottomArrow)

        // The highlighted slice's full offset once selectionShift reaches its end value: 16 on
        // tablets, 8 elsewhere.
        val shift = if (root.context.resources.getBoolean(R.bool.tablet)) 16f else 8f

        val scroller = object : LinearSmoothScroller(root.context) {
            // Milliseconds per pixel. At 480 dpi this gives 0.25 ms per pixel, so a 1000 px scroll
            // takes about 250 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 120f / displayMetrics.densityDpi
        }

        topCompChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                // The false argument mirrors the highlight without firing the bottom chart's own
                // listener, which avoids a selection loop.
                bottomCompChart.highlightValue(highlight, false)

                val interpolator = OvershootInterpolator()
                // The overshoot makes selectionShift run briefly past shift and then settle on it.
                // With shift 8, it rises a little above 8 before ending at 8.
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener { animation: ValueAnimator ->
                    val scaleValue = animation.animatedValue as Float
                    handler.selectionShift = scaleValue * shift
                    topCompChart.invalidate()
                }
                animator.setDuration(200)
                animator.setInterpolator(interpolator)
                animator.start()

                topCompValue.setTextColor(AppSettings.themeColors(root.context).highlightColor)

                val icon: View = massCompIcon
                val value: View = topCompValue
                val iconX = icon.x
                val valueX = value.x
                val iconY = icon.y
                val valueY = value.y

                // Touch stays off until the slide below ends, so no new selection can start
                // halfway through the move.
                topCompChart.setTouchEnabled(false)
                // For a pie chart highlight.x is the slice index, which matches data.compList because both
                // come from the sorted list.
                topCompValue.text = percentText(
                    formatPercent(data.compList[highlight.x.toInt()].percent, root.context),
                    root.context
                )

                // once laid out again, slide both views from their old to their new positions
                value.doOnNextLayout {
                    // These are read after the new percent text has been laid out, so they are the
                    // target positions.
                    val newIconX = icon.x
                    val newValueX = value.x
                    val newIconY = icon.y
                    val newValueY = value.y
                    val moveY = false
                    val slide = ValueAnimator.ofFloat(0f, 1f)
                    slide.setDuration(300)
                    slide.setInterpolator(DecelerateInterpolator())
                    slide.addUpdateListener { animation: ValueAnimator ->
                        val fraction = animation.animatedFraction
                        // Linear blend between the old and new positions. For example, iconX 100,
                        // newIconX 40 and fraction 0.5 give 70.
                        icon.x = (1 - fraction) * iconX + fraction * newIconX
                        value.x = (1 - fraction) * valueX + fraction * newValueX
                        if (moveY) {
                            icon.y = (1 - fraction) * iconY + fraction * newIconY
                            value.y = (1 - fraction) * valueY + fraction * newValueY
                        }
                    }
                    // Setting the exact final coordinates removes any rounding left by the last
                    // animation frame before touch is restored.
                    slide.doOnEnd {
                        topCompChart.setTouchEnabled(true)
                        icon.x = newIconX
                        value.x = newValueX
                        icon.y = newIconY
                        value.y = newValueY
                    }
                    slide.start()
                }

                // previous is saved first so the table can unmark the old row. With current 2,
                // tapping slice 2 gives previous 2 and current -1, while tapping slice 3 gives
                // previous 2 and current 3.
                sel.value!!.previous = sel.value!!.current
                // selecting the same slice again clears the selection
                sel.value!!.current = if (sel.value!!.current != highlight.x.toInt()) highlight.x.toInt() else -1

                updateTableSelection(massCompTableRecycler, sel.value!!)
            }

            override fun onNothingSelected() {
                // On deselection, the selected slice is re-highlighted for a moment so the 1-to-0
                // animation can show it retracting. The highlight is then cleared when the
                // animation ends.
                bottomCompChart.highlightValue(null, false)

                if (sel.value!!.current > -1) {
                    topCompChart.highlightValue(sel.value!!.current.toFloat(), 0, false)

                    val animator = ValueAnimator.ofFloat(1f, 0f)
                    animator.setDuration(200)
                    animator.setInterpolator(DecelerateInterpolator())
                    // The last argument is 0 for the top chart; the bottom chart's listener passes
                    // 1.
                    animator.addUpdateListener(PieAnimationUpdateListener(handler, shift, this@CompositionViewHolder, 0))
                    animator.doOnEnd {
                        topCompChart.highlightValue(null, false)
                        // Restores the resting offset after the animator drove it down to 0, so
                        // the next selection starts from the usual value.
                        handler.selectionShift = shift
                        sel.value!!.previous = sel.value!!.current
                        // Unlike the bottom chart, the top chart clears the selection only after
                        // the retract animation ends.
                        sel.value!!.current = -1
                        updateTableSelection(massCompTableRecycler, sel.value!!)
                    }
                    animator.start()

                    topCompValue.setTextColor(AppSettings.themeColors(root.context).textColor)

                    val icon: View = massCompIcon
                    val value: View = topCompValue
                    val iconX = icon.x
                    val valueX = value.x
                    val iconY = icon.y
                    val valueY = value.y

                    topCompChart.setTouchEnabled(false)
                    topCompValue.text = "\u2014%"

                    // once laid out again, slide both views from their old to their new positions
                    value.doOnNextLayout {
                        val newIconX = icon.x
                        val newValueX = value.x
                        val newIconY = icon.y
                        val newValueY = value.y
                        val moveY = false
                        val slide = ValueAnimator.ofFloat(0f, 1f)
                        slide.setDuration(300)
                        slide.setInterpolator(DecelerateInterpolator())
                        slide.addUpdateListener { animation: ValueAnimator ->
                            val fraction = animation.animatedFraction
                            icon.x = (1 - fraction) * iconX + fraction * newIconX
                            value.x = (1 - fraction) * valueX + fraction * newValueX
                            if (moveY) {
                                icon.y = (1 - fraction) * iconY + fraction * newIconY
                                value.y = (1 - fraction) * valueY + fraction * newValueY
                            }
                        }
                        slide.doOnEnd {
                            topCompChart.setTouchEnabled(true)
                            icon.x = newIconX
                            value.x = newValueX
                            icon.y = newIconY
                            value.y = newValueY
                        }
                        slide.start()
                    }
                }
            }
        })

        bottomCompChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                // Bottom-chart touch stays off until one of the animateTableSelection callbacks
                // turns it back on.
                bottomCompChart.setTouchEnabled(false)
                topCompChart.highlightValue(highlight, false)

                val interpolator = OvershootInterpolator()
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener { animation: ValueAnimator ->
                    val scaleValue = animation.animatedValue as Float
                    handler.selectionShift = scaleValue * shift
                    bottomCompChart.invalidate()
                }
                animator.setDuration(200)
                animator.setInterpolator(interpolator)
                animator.start()

                topCompValue.setTextColor(AppSettings.themeColors(root.context).highlightColor)
                // Only the text and color change here; the bottom chart does not slide the icon
                // and value views.
                topCompValue.text = percentText(
                    formatPercent(data.compList[highlight.x.toInt()].percent, root.context),
                    root.context
                )

                sel.value!!.previous = sel.value!!.current
                sel.value!!.current = if (sel.value!!.current != highlight.x.toInt()) highlight.x.toInt() else -1

                // a selected row outside the visible part of the table is scrolled to first
                // and highlighted once the scrolling has stopped
                if (sel.value!!.current != -1) {
                    // Checks whether the row lies in the visible range. With rows 2 to 6 visible
                    // and current 9, the table scrolls first.
                    if (!(sel.value!!.current <= (massCompTableRecycler.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition() &&
                            sel.value!!.current >= (massCompTableRecycler.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition())
                    ) {
                        val destination = sel.value!!.current
                        // current stays at -1 while scrolling and is restored once the table
                        // reaches the idle scroll state.
                        sel.value!!.current = -1
                        scroller.targetPosition = destination
                        massCompTableRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                // State 0 is RecyclerView's idle state. The listener removes
                                // itself, so it acts for this one scroll only.
                                if (newState == 0) {
                                    sel.value!!.current = destination
                                    animateTableSelection(massCompTableRecycler, sel.value!!) {
                                        bottomCompChart.setTouchEnabled(true)
                                        isAnimating = false
                                    }
                                    massCompTableRecycler.removeOnScrollListener(this)
                                }
                            }
                        })
                        massCompTableRecycler.layoutManager!!.startSmoothScroll(scroller)
                        // Returning skips the immediate table animation below; the scroll listener
                        // runs it once scrolling stops.
                        return
                    }
                }

                // Also reached when the same slice is tapped again, in which case current is -1
                // and the row is unmarked.
                animateTableSelection(massCompTableRecycler, sel.value!!) {
                    bottomCompChart.setTouchEnabled(true)
                    isAnimating = false
                }
            }

            override fun onNothingSelected() {
                topCompChart.highlightValue(null, false)

                // Here the selection is cleared at once, before the retract animation ends, and
                // touch comes back in doOnEnd.
                if (sel.value!!.current > -1) {
                    bottomCompChart.setTouchEnabled(false)
                    bottomCompChart.highlightValue(sel.value!!.current.toFloat(), 0, false)

                    val animator = ValueAnimator.ofFloat(1f, 0f)
                    animator.setDuration(200)
                    animator.setInterpolator(DecelerateInterpolator())
                    animator.addUpdateListener(PieAnimationUpdateListener(handler, shift, this@CompositionViewHolder, 1))
                    animator.doOnEnd {
                        bottomCompChart.highlightValue(null, false)
                        handler.selectionShift = shift
                        bottomCompChart.setTouchEnabled(true)
                        isAnimating = false
                    }
                    animator.start()

                    sel.value!!.previous = sel.value!!.current
                    sel.value!!.current = -1

                    animateTableSelection(massCompTableRecycler, sel.value!!)

                    topCompValue.setTextColor(AppSettings.themeColors(root.context).textColor)
                    topCompValue.text = "\u2014%"
                } else {
                    // With nothing selected there is nothing to animate, so only the flag is
                    // cleared.
                    isAnimating = false
                }
            }
        })

        compHeader.text = AppStrings.strings.massComposition
        tableHeader.text = AppStrings.strings.molarMass

        // One-time setup. Registering the observer only here keeps rebinds from stacking duplicate
        // observers on sel.
        if (!isBound) {

            ChartSetup.style(topCompChart, bottomCompChart)

            val backgroundColor = AppSettings.themeColors(root.context).resolveTint(R.color.page1)
            massBackground.background.setTint(backgroundColor)
            massCompTableRecycler.background.setTint(backgroundColor)
            // Clipping to the outline keeps the table rows inside the tinted background's shape.
            massCompTableRecycler.setClipToOutline(true)

            // The soft keyboard is suppressed; these fields take input through their press
            // listeners and the modal.
            massEditText.setShowSoftInputOnFocus(false)
            molEditText.setShowSoftInputOnFocus(false)

            // places the icons in the start and end constraint sets relative to the chart size
            constraintHelper.onLayout(keep = true) {
                val keyboardHeight = root.context.resources.getDimension(R.dimen.keyboard_height)
                val width = root.width.toFloat()
                val chartOffset = topCompChart.extraLeftOffset * 2
                // Centers the molar icon against the chart's inner width. For example, width 1080,
                // shift 8 and chartOffset 20 give (1080 − 36) / 2 = 522, plus a keyboard height of
                // 300, minus a half icon height of 24, which is 798. The selectionShift used is
                // whatever value it has at layout time.
                val molarIconOffset =
                    (width - (handler.selectionShift * 2 + chartOffset)) / 2 + keyboardHeight - molarMassIcon.height / 2
                val molarIconMargin =
                    root.context.resources.getDimension(R.dimen.chart_top_margin) + molarIconOffset
                // In ConstraintSet, side 4 is BOTTOM and side 3 is TOP, so these lines set the
                // bottom margin in the start state and the top margin in the end state.
                root.getConstraintSet(R.id.start).setMargin(R.id.molar_mass_icon, 4, molarIconMargin.toInt())
                molarMassIcon.requestLayout()

                // Keyboard height plus a fifth of the chart height minus half the icon height.
                // With a chart of 900 and an icon of 48, that gives 300 + 180 − 24 = 456.
                val compIconMargin = root.context.resources.getDimension(R.dimen.keyboard_height) +
                    topCompChart.height / 5 - massCompIcon.height / 2
                root.getConstraintSet(R.id.start).setMargin(R.id.mass_comp_icon, 4, compIconMargin.toInt())
                massCompIcon.requestLayout()

                // Only in portrait does the end state pin the molar icon below the header, with
                // the header height plus DpUtil.toPx(1, 8).
                if (!isLandscape(root.context)) {
                    root.getConstraintSet(R.id.end).setMargin(
                        R.id.molar_mass_icon,
                        3,
                        root.context.resources.getDimension(R.dimen.header_height).toInt() +
                            DpUtil.toPx(1, 8).toInt()
                    )
                    molarMassIcon.requestLayout()
                }
            }

            // The observer is tied to the activity's lifecycle, so root.context must be an
            // AppCompatActivity or the cast throws.
            sel.observe(root.context as AppCompatActivity, SelectionObserver(this@CompositionViewHolder))

        }

        isBound = true

    }

    /**
     * When PageState.enabled is true, the page shows only the top chart: inputs are disabled, the
     * bottom chart and table are hidden by alpha, and progress is 0. Otherwise inputs are enabled,
     * the top chart is hidden and untouchable, and progress is 1.
     */
    fun setInputsEnabled() = with(binding) {

        val chartViewGroup = root
        val chartOnly = PageState.enabled
        var progress = 0f
        if (chartOnly) {
            massEditText.setEnabled(false)
            molEditText.setEnabled(false)
            massLabel.setEnabled(false)
            molLabel.setEnabled(false)
            massBackground.setEnabled(false)
            fractionLine.setEnabled(false)
            // doOnLayout defers the alpha and touch changes until the root has been laid out, or
            // runs them at once if it already is.
            root.doOnLayout {
                bottomCompChart.setAlpha(0.0f)
                tableLayout.setAlpha(0.0f)
                topCompChart.setAlpha(1.0f)
                topCompChart.setTouchEnabled(true)
            }
        } else {
            massEditText.setEnabled(true)
            molEditText.setEnabled(true)
            massLabel.setEnabled(true)
            molLabel.setEnabled(true)
            massBackground.setEnabled(true)
            fractionLine.setEnabled(true)
            root.doOnLayout {
                bottomCompChart.setAlpha(1.0f)
                tableLayout.setAlpha(1.0f)
                topCompChart.setAlpha(0.0f)
                topCompChart.setTouchEnabled(false)
            }
            // we want a 1 when false signaling input off
            progress = 1f
        }

        // Setting progress directly jumps to the start state (0) or the end state (1) without
        // animating.
        chartViewGroup.progress = progress

    }

    fun openModalMass(mass: Double, selection: Int) {
        // While the page flag is already true, further taps are ignored, which keeps a second
        // modal from launching. The !! throws if the flag was never set.
        if (!PageState.pageLiveData.value!!) {
            PageState.pageLiveData.value = true
            val intent = Intent().setClassName(binding.root.context, "com.map.brilavio.ModalMassActivity")
            // Each view is paired with a transition name from string resources. The target
            // activity must use the same names for the shared-element transition to match.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                binding.root.context as AppCompatActivity,
                Pair<View, String>(binding.massBackground, binding.root.context.getString(R.string.bkgd_tran)),
                Pair<View, String>(binding.massEditText, binding.root.context.getString(R.string.mass_tran)),
                Pair<View, String>(binding.molEditText, binding.root.context.getString(R.string.mol_tran)),
                Pair<View, String>(binding.massLabel, binding.root.context.getString(R.string.mass_label_tran)),
                Pair<View, String>(binding.molLabel, binding.root.context.getString(R.string.mol_label_tran)),
                Pair<View, String>(binding.fractionLine, binding.root.context.getString(R.string.line_tran)),
            )
            intent.putExtra("selection", selection)
            intent.putExtra("mass", mass)
            // The background's current y is passed along with the selection code and mass.
            intent.putExtra("y", binding.massBackground.y)
            binding.root.context.startActivity(intent, options.toBundle())
        }
    }

    companion object {
        /**
         * The view type the adapter uses for this holder.
         */
        const val VIEW_TYPE = 0
    }

}
