/*
 * Shows an item's feature counts as a rotatable radar chart with a ring of feature icons, beside a
 * badge row and solubility, charge and logP labels. setData fills the labels, prepends Atom and
 * Element counts to the fetched features, and rebuilds the radar either directly or through
 * animateResult, which is queued in pendingActions while PageState.pageLiveData is true.
 * buildRadar must run before selectFeature, animateAngle or openFeatureDetails, because they read
 * currIndex, angle, features and radarIcons. The chart rotation, the container rotation and the
 * counter-rotated icons move together, keeping the selected feature at 270 degrees.
 * PageState.enabled selects the collapsed badge layout or the expanded radar layout.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.icu.text.DecimalFormatSymbols
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutBinding
import app.brilavio.ui.DpUtil
import app.layout.LayoutHelper
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.google.android.flexbox.FlexboxLayout
import com.map.michael.chemistry.R
import com.map.brilavio.FetchStatus
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlin.properties.Delegates
import androidx.core.util.Pair as ViewPair

/**
 * Most behaviour lives in companion functions that take the holder as a parameter, and the
 * AnimationController overrides near the end of the class forward to them with this holder.
 * Touches on touchArea go to a custom OnTouchListener, which is what the lint suppression covers.
 */
@SuppressLint("ClickableViewAccessibility")
class FeatureRadarViewHolder(
    override val binding: LayoutBinding
) : RecyclerView.ViewHolder(binding.root), AnimationController {

    /**
     * False until the first setData call finishes. It guards the one-time chart styling and the
     * layout measurement, so later binds reuse them.
     */
    private var initialized = false

    /**
     * Reading any Delegates.notNull property before it is assigned throws IllegalStateException.
     * max is assigned only in buildRadar.
     */
    private var max by Delegates.notNull<Float>()
    /**
     * Half the width of touchArea, measured in setData's layout callback. The touch listener and
     * icon placement read it.
     */
    private var radius by Delegates.notNull<Float>()
    /**
     * Number of entries in features, including the prepended Atom and Element, so it is at least
     * 2.
     */
    private var size by Delegates.notNull<Int>()
    /**
     * Degrees per slice, 360 / size. For example, 8 features give 45.
     */
    private var angle by Delegates.notNull<Float>()
    /**
     * Starting chart rotation, 360 * initialFraction = 270, set in buildRadar.
     */
    private var iAngle by Delegates.notNull<Float>()
    /**
     * cX and cY are the center of touchArea in parent coordinates. They are the pivot of the icon
     * container and the origin for touch angles.
     */
    private var cX by Delegates.notNull<Float>()
    private var cY by Delegates.notNull<Float>()
    /**
     * Sum of the elementMapMass values, recomputed on each rebuild.
     */
    private var atoms by Delegates.notNull<Float>()

    private val layoutHelper = LayoutHelper(binding.root)

    /**
     * 1 when buildRadar pads a two-feature chart with filler entries, else 0. selectFeature uses
     * it to map a feature index to a chart entry index.
     */
    private var extraOffset by Delegates.notNull<Int>()
    /**
     * The selected feature sits at 0.75 * 360 = 270 degrees. In screen angles, where 0 points
     * right and angles grow clockwise, that is the top.
     */
    override val initialFraction = 0.75f

    /**
     * Set to the selected index by selectFeature and reset to 0 by setData.
     */
    override var prevBadge by Delegates.notNull<Int>()

    /**
     * size is fixed at construction. currentIndex is the selected feature and nextIndex is how
     * many slices the ring is turned. selectFeature keeps nextIndex = (2 * size - currentIndex) %
     * size, so size 6 with current 2 gives 4.
     */
    class RotationState(val size: Int) {
        var nextIndex = 0
        var currentIndex = 0
    }

    /**
     * Replaced on every buildRadar. Reading it before the first build throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var currIndex: RotationState

    /**
     * One ring icon per feature, in features order, so an index here matches the same index in
     * features and badgeViews.
     */
    override val radarIcons = arrayListOf<ImageView>()

    /**
     * One badge per feature, in the same order as radarIcons, rebuilt by buildRadar.
     */
    override val badgeViews = arrayListOf<ImageView>()

    /**
     * Resting translationY of the arrow, computed in setData's layout callback. The bounce in
     * selectFeature and setRadarVisible both return the arrow to it.
     */
    private var translationOffset = 0.0f

    /**
     * Order is Atom, Element, then the fetched features, each as a name and a count.
     */
    private lateinit var features: MutableList<Pair<String, Float>>
    /**
     * The PubChem data of the last rebuild, compared by setData to decide whether to rebuild.
     */
    private var lastData: PubChem? = null

    /**
     * Actions deferred while a page animation holds pageLiveData at true. The init observer runs
     * them in insertion order.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    companion object {

        // A companion property, so it is shared by every holder. It is true while a PENDING result
        // is shown, and setData treats a finished result arriving during that time as needing a
        // rebuild.
        var loading = false
        // Reads and writes go straight through to AnimationController.collapsed, so this holds no
        // state of its own.
        var collapsed: Boolean
            get() = AnimationController.collapsed
            set(value) {
                AnimationController.collapsed = value
            }

        // Plays the transition when a result arrives after the first bind. If PageState.enabled
        // and the fetch is PENDING, the chart is hidden behind the scrim and the label grows back.
        // If PageState.enabled and the fetch is finished, the label shrinks to zero. Otherwise the
        // scrim shrinks away and the radar is rebuilt. Each branch records the label positions,
        // changes layout by clearing the text or rebuilding, then glides the label views to where
        // the next layout puts them.
        fun animateResult(data: HistoryItem, holder: FeatureRadarViewHolder) {
            if (PageState.enabled) {
                // Data is still loading, so loading stays true until the glide below ends.
                if (data.pubChem.status.dataReq == FetchStatus.PENDING) {
                    loading = true
                    // INVISIBLE keeps the chart and icon container in the layout, so hiding them
                    // does not move other views.
                    holder.binding.radarScrim.visibility = VISIBLE
                    holder.binding.radarChart.visibility = INVISIBLE
                    holder.binding.radarContainer.visibility = INVISIBLE
                    // fadeOutContent also sets pageLiveData to true, so a setData with init false
                    // arriving during the fade waits in pendingActions.
                    FeatureRadarViewHolder.fadeOutContent(holder)
                    val icon = holder.binding.propertiesIcon
                    val text = holder.binding.currentFeature
                    // Positions are read before the text is cleared, so the glide starts where the
                    // label was drawn.
                    val startIconX = icon.x
                    val startTextX = text.x
                    val startIconY = icon.y
                    val startTextY = text.y
                    // Clearing the text can change the label's width. That moves the views on the
                    // next layout pass, which the listener below waits for.
                    holder.binding.currentFeature.text = ""
                    text.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // The listener removes itself on its first call, so only the first
                            // layout pass after the text change starts a glide.
                            text.removeOnLayoutChangeListener(this)

                            // End positions after text width change
                            val endIconX = icon.x
                            val endTextX = text.x
                            val endIconY = icon.y
                            val endTextY = text.y

                            // Move from current position (left aligned) to final position (centered)
                            ValueAnimator.ofFloat(0f, 1f).apply {
                                // The update listener interpolates x and y by hand. For example,
                                // start x 40, end x 100 and fraction 0.5 place the view at 70.
                                duration = 300L
                                interpolator = DecelerateInterpolator()
                                addUpdateListener { animator ->
                                    val fraction = animator.animatedFraction
                                    // Move icon
                                    val iconX = startIconX + fraction * (endIconX - startIconX)
                                    val iconY = startIconY + fraction * (endIconY - startIconY)
                                    icon.x = iconX
                                    icon.y = iconY

                                    // Move text
                                    val textX = startTextX + fraction * (endTextX - startTextX)
                                    val textY = startTextY + fraction * (endTextY - startTextY)
                                    text.x = textX
                                    text.y = textY


                                }
                                addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // loading clears only when the glide ends, so a setData
                                        // arriving during the glide still sees it true.
                                        loading = false
                                        // Both views scale back to 1 after a 300 ms start delay,
                                        // counted from the end of the glide.
                                        icon.animate().scaleX(1f).scaleY(1f)
                                            .setDuration(300)
                                            .setInterpolator(DecelerateInterpolator())
                                            .setStartDelay(300).start()
                                        text.animate().scaleX(1f).scaleY(1f)
                                            .setDuration(300)
                                            .setInterpolator(DecelerateInterpolator())
                                            .setStartDelay(300).start()
                                        // Sets the end points directly, so the views finish
                                        // exactly on them whatever the last update frame was.
                                        icon.x = endIconX
                                        icon.y = endIconY
                                        text.x = endTextX
                                        text.y = endTextY
                                        // Pivots go to the center of the background bounds when a
                                        // background exists, else to half the view size. They are
                                        // set here, inside the 300 ms start delay, so the delayed
                                        // scale-ups already use them.
                                        icon.pivotX = (icon.background?.bounds?.width()
                                            ?.div(2))?.toFloat() ?: icon.width.div(2f)
                                        icon.pivotY = (icon.background?.bounds?.width()
                                            ?.div(2))?.toFloat() ?: icon.height.div(2f)
                                        text.pivotX =
                                            (text.background?.bounds?.width()?.div(2))?.toFloat()
                                                ?: text.width.div(2f)
                                        text.pivotY = text.height.div(2f)
                                    }
                                })
                                start()
                            }

                        }
                    })

                } else {
                    // The fetch has finished, so loading clears at once instead of after the
                    // glide.
                    loading = false
                    fadeOutContent(holder)
                    val icon = holder.binding.propertiesIcon
                    val text = holder.binding.currentFeature
                    val startIconX = icon.x
                    val startTextX = text.x
                    val startIconY = icon.y
                    val startTextY = text.y
                    holder.binding.currentFeature.text = ""
                    // Listen for layout changes after text is set
                    text.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            text.removeOnLayoutChangeListener(this)

                            // End positions after text width change
                            val endIconX = icon.x
                            val endTextX = text.x
                            val endIconY = icon.y
                            val endTextY = text.y

                            // Move from current position (left aligned) to final position (centered)
                            ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 300L
                                interpolator = DecelerateInterpolator()
                                addUpdateListener { animator ->
                                    val fraction = animator.animatedFraction
                                    // Move icon
                                    val iconX = startIconX + fraction * (endIconX - startIconX)
                                    val iconY = startIconY + fraction * (endIconY - startIconY)
                                    icon.x = iconX
                                    icon.y = iconY

                                    // Move text
                                    val textX = startTextX + fraction * (endTextX - startTextX)
                                    val textY = startTextY + fraction * (endTextY - startTextY)
                                    text.x = textX
                                    text.y = textY


                                }
                                addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // After the glide, both label views shrink to zero scale
                                        // over 300 ms. The PENDING branch above is the only place
                                        // in this class that scales them back to 1.
                                        icon.animate().scaleX(0f).scaleY(0f)
                                            .setDuration(300)
                                            .setInterpolator(AccelerateInterpolator()).start()
                                        text.animate().scaleX(0f).scaleY(0f)
                                            .setDuration(300)
                                            .setInterpolator(AccelerateInterpolator()).start()
                                    }
                                })
                                start()
                            }

                        }
                    })


                }
            } else {
                // Expanded layout. The chart and icons become visible before the reveal, so they
                // appear as the scrim shrinks off them.
                loading = false
                holder.binding.radarChart.visibility = VISIBLE
                holder.binding.radarContainer.visibility = VISIBLE
                val scrim = holder.binding.radarScrim
                // The reveal is centered horizontally on the scrim and vertically on the middle of
                // topIcon, including its top margin. For example, width 600, icon height 48 and
                // margin 16 give a center of (300, 40).
                val cX = scrim.width / 2
                val cY =
                    holder.binding.topIcon.height / 2 + ((holder.binding.topIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0)

                // The radius runs from ActivityUtils.revealRadius down to 0, so the scrim
                // disappears in a shrinking circle and is made INVISIBLE when the animation ends.
                val anim = ViewAnimationUtils.createCircularReveal(
                    scrim, cX, cY, ActivityUtils.revealRadius(scrim), 0f
                )
                anim.duration = 300
                anim.interpolator = DecelerateInterpolator()
                anim.start()
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        scrim.visibility = INVISIBLE
                    }
                })
                // Save originals
                val icon = holder.binding.currentBackground
                // Here the glided icon is currentBackground rather than propertiesIcon, the same
                // view selectFeature moves when PageState.enabled is false.
                val text = holder.binding.currentFeature
                val startIconX = icon.x
                val startTextX = text.x
                val startIconY = icon.y
                val startTextY = text.y

                // buildRadar replaces the chart data, icons and badges and resets currIndex to
                // feature 0. Adding the new views requests the layout that the listener below
                // waits for.
                holder.buildRadar()

                // Listen for layout changes after the radar is rebuilt
                text.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        text.removeOnLayoutChangeListener(this)

                        // End positions after text width change
                        val endIconX = icon.x
                        val endTextX = text.x
                        val endIconY = icon.y
                        val endTextY = text.y

                        // Move from current position (left aligned) to final position (centered)
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 300L
                            interpolator = DecelerateInterpolator()
                            addUpdateListener { animator ->
                                val fraction = animator.animatedFraction
                                // Move icon
                                val iconX = startIconX + fraction * (endIconX - startIconX)
                                val iconY = startIconY + fraction * (endIconY - startIconY)
                                icon.x = iconX
                                icon.y = iconY

                                // Move text
                                val textX = startTextX + fraction * (endTextX - startTextX)
                                val textY = startTextY + fraction * (endTextY - startTextY)
                                text.x = textX
                                text.y = textY
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    icon.x = endIconX
                                    icon.y = endIconY
                                    text.x = endTextX
                                    text.y = endTextY
                                }
                            })
                            start()
                        }

                    }
                })


            }

        }

        // Fades the badge row's alpha to 0 over 200 ms and shrinks centerCircle to zero scale over
        // 300 ms. playTogether runs all three at once, so the set ends after 300 ms.
        fun fadeOutContent(holder: FeatureRadarViewHolder) {
            // Setting the page flag to true stops queued actions from being drained until the fade
            // ends.
            PageState.pageLiveData.value = true
            val fadeBadges = ObjectAnimator.ofFloat(
                holder.binding.badgeContainer, "alpha", 1f, 0f
            ).apply {
                duration = 200
            }
            val buttonAnim = ObjectAnimator.ofFloat(
                holder.binding.centerCircle, "scaleX", 1f, 0f
            ).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
            }
            val buttonAnimY = ObjectAnimator.ofFloat(
                holder.binding.centerCircle, "scaleY", 1f, 0f
            ).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
            }

            AnimatorSet().apply {
                playTogether(buttonAnim, buttonAnimY, fadeBadges)
                // The listener is attached to the whole set, so its end callback fires after the
                // longest child, the 300 ms scale animations.
                addListener(FlagResetAnimatorListener())
            }.start()
        }

        // Makes index the selected feature. It updates currIndex, highlights the matching chart
        // entry and sets the top icon and the count label. It can also glide the label and bounce
        // the arrow, and it rotates and recolors according to PageState.enabled, anim and orient.
        // With anim true and PageState.enabled false it does not rotate the ring; the badge click
        // handler follows it with animateAngle for that. buildRadar must have run first.
        fun selectFeature(
            holder: FeatureRadarViewHolder,
            index: Int,
            anim: Boolean = true,
            reverse: Boolean = false,
            orient: Boolean = false,
        ) {

            // With reverse, index is read as a rotation step count: nextIndex takes it and
            // currentIndex is derived. For example, size 5 and index 2 give currentIndex (10 - 2)
            // % 5 = 3.
            if (reverse) {
                holder.currIndex.nextIndex = (index) % holder.currIndex.size
                holder.currIndex.currentIndex =
                    (holder.currIndex.size * 2 - (index)) % holder.currIndex.size
            } else {
                // Normal case: size 6 and index 2 give currentIndex 2 and nextIndex (12 - 2) % 6 =
                // 4. Adding size * 2 keeps the dividend non-negative for any index up to 2 * size.
                holder.currIndex.currentIndex = (index) % holder.currIndex.size
                holder.currIndex.nextIndex =
                    (holder.currIndex.size * 2 - (index)) % holder.currIndex.size
            }
            holder.prevBadge = holder.currIndex.currentIndex
            // The chart entry index is currentIndex * (1 + extraOffset), because a two-feature
            // chart has a filler after each real entry. For example, currentIndex 1 with
            // extraOffset 1 highlights entry 2.
            holder.binding.radarChart.highlightValue(
                holder.currIndex.currentIndex.toFloat() + holder.extraOffset * holder.currIndex.currentIndex,
                0,
                false
            )
            // The top icon reuses the drawable of the selected ring icon.
            holder.binding.topIcon.setImageDrawable(
                holder.radarIcons[holder.currIndex.currentIndex].drawable
            )


            // Set feature directly.
            val feature = holder.features[holder.currIndex.currentIndex]
            val value = ActivityUtils.decimalFormat.format(feature.second)

            // When the translation model is downloaded, the name comes from getShortLabel for
            // counts above 1, else from getLabel. Otherwise the raw feature key is used and "s" is
            // appended for counts above 1. For example, a count formatted as 3 with "Bond Ring"
            // gives "3 Bond Rings".
            val name = if (TranslationManager.modelDownloaded.value == true) {
                if (feature.second > 1f) getShortLabel(feature.first) else getLabel(feature.first)
            } else {
                feature.first
            }
            val plural =
                if (TranslationManager.modelDownloaded.value != true && feature.second > 1f) "s" else ""
            val text = "$value $name$plural"
            // startIndex is the length of the formatted number, which puts the boundary at the
            // space before the name.
            val spanText = text.styleText(
                holder.binding.root.context, startIndex = value.length
            )

            if (anim) {
                // Collapsed layout. The label glides together with propertiesIcon, moving only
                // along x, unlike animateResult, which also moves y.
                if (PageState.enabled) {
                    val propsIcon = holder.binding.propertiesIcon
                    val feat = holder.binding.currentFeature

                    // Start positions are captured before the text changes, because the end
                    // positions exist only after the next layout pass.
                    val startX = propsIcon.x
                    val startTextX = feat.x

                    holder.binding.currentFeature.text = spanText

                    // Listen for layout changes after text is set
                    feat.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            feat.removeOnLayoutChangeListener(this)


                            // End positions after text width change
                            val endX = propsIcon.x
                            val endTextX = feat.x

                            // Move from current position (left aligned) to final position (centered)
                            ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 300L
                                interpolator = DecelerateInterpolator()
                                addUpdateListener { animator ->
                                    val fraction = animator.animatedFraction
                                    // Move icon
                                    val iconX = startX + fraction * (endX - startX)
                                    propsIcon.x = iconX

                                    // Move text
                                    val textX = startTextX + fraction * (endTextX - startTextX)
                                    feat.x = textX

                                }
                                addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        propsIcon.x = endX
                                        feat.x = endTextX

                                    }
                                })
                                start()
                            }

                        }
                    })

                } else {
                    // Expanded layout. currentBackground glides with the label instead of
                    // propertiesIcon, and the arrow bounces afterwards.
                    val background = holder.binding.currentBackground
                    val feat = holder.binding.currentFeature

                    val startX = background.x
                    val startTextX = feat.x

                    holder.binding.currentFeature.text = spanText

                    // Listen for layout changes after text is set
                    feat.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            feat.removeOnLayoutChangeListener(this)

                            // End positions after text width change
                            val endX = background.x
                            val endTextX = feat.x

                            // Move from current position (left aligned) to final position (centered)
                            ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 300L
                                interpolator = DecelerateInterpolator()
                                addUpdateListener { animator ->
                                    val fraction = animator.animatedFraction
                                    background.x = startX + fraction * (endX - startX)
                                    feat.x = startTextX + fraction * (endTextX - startTextX)
                                }
                                addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        background.x = endX
                                        feat.x = endTextX
                                    }
                                })
                                start()
                            }

                        }
                    })

                    // Short bounce of the arrow icon
                    val img = holder.binding.arrowIcon
                    val startTY = holder.translationOffset
                    // The end offset is 3 dp above translationOffset, converted with the system
                    // display metrics. repeatCount 1 with REVERSE brings it back, so the bounce
                    // lasts 2 x 200 ms.
                    val endTY = startTY - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    )
                    ObjectAnimator.ofFloat(img, "translationY", startTY, endTY).apply {
                        duration = 200
                        interpolator = DecelerateInterpolator()
                        repeatCount = 1
                        repeatMode = ValueAnimator.REVERSE
                        start()
                    }

                }
            } else {
                holder.binding.currentFeature.text = spanText
            }

            // Orient radar based on selection or no animation.
            if (PageState.enabled || (!anim && !orient)) {
                // This block runs when collapsed, or on a silent reselect with anim and orient
                // both false, such as the snap-back after a drag. Rotation is slice angle times
                // nextIndex plus 270. For example, 6 features with nextIndex 4 give 60 * 4 + 270 =
                // 510, stored as 150. Icon 2 sits at 120 degrees, and 120 + 150 = 270 puts it at
                // the top.
                val targetAngle = holder.angle * holder.currIndex.nextIndex + (holder.initialFraction * 360f)
                holder.binding.radarChart.rotationAngle = targetAngle % 360
                // doOnLayout runs immediately if the root is laid out with no layout pending, else
                // after the next layout. The chart rotation is applied at once either way.
                holder.binding.root.doOnLayout {
                    holder.binding.radarContainer.rotation = targetAngle % 360
                }
                holder.binding.radarContainer.requestLayout()

                // Icons are counter-rotated by the same angle so they stay upright. Only the
                // selected index gets activeColor.
                holder.radarIcons.forEachIndexed { i, it ->
                    it.rotation = -(targetAngle % 360)
                    it.setColorFilter(
                        AppSettings.from(holder.binding.root.context).let { if (holder.currIndex.currentIndex == i) it.activeColor else it.inactiveColor })
                }
            }

            // Badges are recolored in the expanded layout or on a silent reselect. When collapsed
            // with anim true, this function leaves their colors as they were.
            if (!PageState.enabled || (!anim && !orient)) {
                holder.badgeViews.forEachIndexed { i, it ->
                    it.setColorFilter(
                        AppSettings.from(holder.binding.root.context).let { if (holder.currIndex.currentIndex == i) it.activeColor else it.inactiveColor })
                }
            }
        }

        // Maps a status code to the status text, its color and a range text. "r" shows a
        // struck-through W, while "s", "ss" and "i" show g/L ranges. Any other code, including an
        // empty one, shows unknown and a dash. With auto, "*" is appended to the status for "s",
        // "ss" and "i"; setData passes auto when it derives the code from logP or charge.
        fun setSolubilityLabel(holder: FeatureRadarViewHolder, status: String, auto: Boolean) {
            val autoFlag = if (auto) "*" else ""
            when (status) {
                "r" -> {
                    holder.binding.solubilityStatus.setTextColor(AppSettings.from(holder.binding.root.context).activeColor)
                    holder.binding.solubilityStatus.text =
                        AppStrings.strings.waterReactive
                    // paintFlags is replaced rather than combined, so the other branches also drop
                    // a strike-through left by an earlier "r".
                    holder.binding.solubilityRange.paintFlags =
                        Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.binding.solubilityRange.text = "W"
                }

                "s" -> {
                    holder.binding.solubilityStatus.setTextColor(AppSettings.from(holder.binding.root.context).activeColor)
                    holder.binding.solubilityStatus.text =
                        AppStrings.strings.soluble + autoFlag
                    holder.binding.solubilityRange.paintFlags = Paint.ANTI_ALIAS_FLAG
                    // startIndex 4 is the length of "> 10", so the boundary falls just before "
                    // g/L".
                    holder.binding.solubilityRange.text = "> 10 g/L".styleText(
                        holder.binding.root.context, startIndex = 4
                    )
                }

                "ss" -> {
                    holder.binding.solubilityStatus.setTextColor(AppSettings.from(holder.binding.root.context).activeColor)
                    holder.binding.solubilityStatus.text =
                        AppStrings.strings.slightlySoluble + autoFlag
                    holder.binding.solubilityRange.paintFlags = Paint.ANTI_ALIAS_FLAG
                    // The decimal separator comes from ICU symbols for the default locale, so
                    // "0,1" appears where the comma is used. startIndex 8 is the length of "0.1 -
                    // 10".
                    holder.binding.solubilityRange.text =
                        "0${DecimalFormatSymbols().decimalSeparator}1 - 10 g/L".styleText(
                        holder.binding.root.context, startIndex = 8
                    )
                }

                "i" -> {
                    holder.binding.solubilityStatus.setTextColor(AppSettings.from(holder.binding.root.context).activeColor)
                    holder.binding.solubilityStatus.text =
                        AppStrings.strings.insoluble + autoFlag
                    holder.binding.solubilityRange.paintFlags = Paint.ANTI_ALIAS_FLAG
                    // startIndex 6 points at "g/L", one past the space after "< 0.1".
                    holder.binding.solubilityRange.text =
                        "< 0${DecimalFormatSymbols().decimalSeparator}1 g/L".styleText(
                        holder.binding.root.context, startIndex = 6
                    )
                }

                else -> {
                    holder.binding.solubilityStatus.setTextColor(AppSettings.from(holder.binding.root.context).unknownColor)
                    holder.binding.solubilityStatus.text =
                        AppStrings.strings.unknownSolubility
                    holder.binding.solubilityRange.paintFlags = Paint.ANTI_ALIAS_FLAG
                    // setData later compares against this exact em dash to decide whether the
                    // charge can fill in a solubility.
                    holder.binding.solubilityRange.text =
                        "—".styleText(holder.binding.root.context, startIndex = 0)
                }
            }
        }

        // Keys must match the feature names exactly, including the "Atom" and "Element" that
        // setData prepends. Unknown keys fall back to ic_info.
        fun getIconRes(feature: String): Int = when (feature) {
            "Tetrahedral Center" -> R.drawable.ic_feat_tetra
            "Planar Center" -> R.drawable.ic_feat_planar
            "Covalent Group" -> R.drawable.ic_feat_covalent
            "Anionic Center" -> R.drawable.ic_feat_anion
            "Cationic Center" -> R.drawable.ic_feat_cation
            "Hydrophobic Center" -> R.drawable.ic_feat_hydro
            "Bond Ring" -> R.drawable.ic_feat_ring
            "H-Bond Donor" -> R.drawable.ic_feat_h_donor
            "H-Bond Acceptor" -> R.drawable.ic_feat_h_acc
            "Rotatable Bond" -> R.drawable.ic_feat_rotate
            "Atom" -> R.drawable.ic_feat_atom
            "Element" -> R.drawable.ic_element
            else -> {
                R.drawable.ic_info
            } // Default icon for unknown features
        }

        // Used by selectFeature for counts of 1 or less when translations are available. Unknown
        // keys yield an empty string, leaving only the number and a space in the label.
        fun getLabel(feature: String): String = when (feature) {
            "Tetrahedral Center" -> AppStrings.strings.tetrahedralCenter
            "Planar Center" -> AppStrings.strings.planarCenter
            "Covalent Group" -> AppStrings.strings.covalentBond
            "Anionic Center" -> AppStrings.strings.anionicCenter
            "Cationic Center" -> AppStrings.strings.cationicCenter
            "Hydrophobic Center" -> AppStrings.strings.hydrophobicCenter
            "Bond Ring" -> AppStrings.strings.bondRing
            "H-Bond Donor" -> AppStrings.strings.hydrogenBondDonor
            "H-Bond Acceptor" -> AppStrings.strings.hydrogenBondAcceptor
            "Rotatable Bond" -> AppStrings.strings.rotatableBond
            "Atom" -> AppStrings.strings.atom
            "Element" -> AppStrings.strings.element
            else -> ""
        }

        // Used by selectFeature for counts above 1. It has the same keys as getLabel and the same
        // empty-string fallback.
        fun getShortLabel(feature: String): String = when (feature) {
            "Tetrahedral Center" -> AppStrings.strings.tetrahedralCenters
            "Planar Center" -> AppStrings.strings.planarCenters
            "Covalent Group" -> AppStrings.strings.covalentBonds
            "Anionic Center" -> AppStrings.strings.anionicCenters
            "Cationic Center" -> AppStrings.strings.cationicCenters
            "Hydrophobic Center" -> AppStrings.strings.hydrophobicCenters
            "Bond Ring" -> AppStrings.strings.bondRings
            "H-Bond Donor" -> AppStrings.strings.hydrogenBondDonors
            "H-Bond Acceptor" -> AppStrings.strings.hydrogenBondAcceptors
            "Rotatable Bond" -> AppStrings.strings.rotatableBonds
            "Atom" -> AppStrings.strings.atoms
            "Element" -> AppStrings.strings.elementsLabel
            else -> ""
        }

    }

    /**
     * Selects with animation, no reverse and orient false. Collapsed holders rotate directly,
     * while expanded ones only glide the label and bounce the arrow.
     */
    override fun selectFeature(index: Int) = selectFeature(this, index)

    /**
     * angle2 and getSliceAngle both return 360 / size, which exists only after buildRadar.
     */
    override val angle2 get() = angle
    override fun getSliceAngle() = angle
    /**
     * 0.75 * 360 = 270 degrees, the offset that puts feature 0 at the top.
     */
    override fun getFocusAngle() = initialFraction * 360f
    /**
     * orient true prevents the silent-reselect path in selectFeature, so with anim false only a
     * collapsed holder rotates and recolors here.
     */
    override fun selectFeature(index: Int, anim: Boolean, clickWasSourced: Boolean) =
        selectFeature(this, index, anim, orient = clickWasSourced)

    init {

        // The activity is the lifecycle owner, so the root's context must be an AppCompatActivity
        // or the cast throws ClassCastException.
        PageState.pageLiveData.observe(binding.root.context as AppCompatActivity,
            object : Observer<Boolean?> {
                override fun onChanged(ready: Boolean?) {
                    // True means a page animation is running and queued actions wait. False or
                    // null drains the queue in insertion order, and actions added while draining
                    // run in the same loop.
                    if (ready == true) return
                    while (!pendingActions.isEmpty()) {
                        pendingActions.removeAt(0).invoke()
                    }
                }
            })

    }

    /**
     * Turns the chart, the icon container and each icon in reverse from initialValue to
     * targetValue, adding the 270 degree focus offset every frame. local gives a fixed 300 ms.
     * Otherwise the duration is 200 ms plus 200 ms per 180 degrees of travel, so 0 to 90 takes 300
     * ms and 0 to 270 takes 500 ms. currentBackground is re-enabled when the animation ends.
     */
    override fun animateAngle(initialValue: Float, targetValue: Float, local: Boolean) {
        ValueAnimator.ofFloat(initialValue, targetValue).apply {
            duration =
                if (local) 300L else (abs(initialValue - targetValue) * 200f / 180 + 200f).toLong()
            interpolator = DecelerateInterpolator()
            start()


            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val angle = (initialFraction * 360f) + (animation.animatedValue as Float)
                    binding.radarChart.rotationAngle = angle % 360
                    binding.radarContainer.rotation = angle % 360
                    binding.radarContainer.requestLayout()

                    radarIcons.forEach {
                        it.rotation = -(angle % 360)
                    }
                }
            })

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.currentBackground.isEnabled = true
                }
            })
        }
    }

    /**
     * Binds one HistoryItem. Every call resets layoutHelper, sets prevBadge to 0 and refreshes the
     * solubility, charge and logP texts. Styling and measuring happen only on the first call. The
     * radar is rebuilt only when the condition below holds: directly when init is true, through
     * animateResult otherwise. With init true, setRadarVisible first applies the collapsed or
     * expanded layout.
     */
    fun setData(data: HistoryItem, init: Boolean) {
        layoutHelper.reset()
        if (init) setRadarVisible()

        prevBadge = 0

        // One-time setup of chart styling, plus the layout callback whose cX, cY and radius every
        // later buildRadar relies on.
        if (!initialized) {


            val colorFade = AppSettings.from(binding.root.context).resolveTint(R.color.page4)

            binding.radarChart.description.isEnabled = false
            binding.radarChart.legend.isEnabled = false
            // Touch on the chart is off, so drags and taps reach touchArea's listener from
            // buildRadar.
            binding.radarChart.setTouchEnabled(false)
            binding.radarChart.setWebLineWidth(if (binding.root.context.resources.getBoolean(R.bool.tablet)) 3f else 2f)
            binding.radarChart.setWebAlpha(255)
            binding.radarChart.setWebColor(AppSettings.from(binding.root.context).inactiveColor)
            // Float.MIN_VALUE is the smallest positive float, so the inner web lines get a
            // near-zero width in colorFade.
            binding.radarChart.setWebLineWidthInner(Float.MIN_VALUE)
            binding.radarChart.setWebColorInner(colorFade)
            binding.radarChart.xAxis.setDrawLabels(false)
            binding.radarChart.yAxis.setDrawLabels(false)

            // The offset is 48 - 5 = 43 on phones and 72 - 5 = 67 on tablets, applied to all four
            // sides.
            val offset =
                (if (binding.root.context.resources.getBoolean(R.bool.tablet)) 72f else 48f) - 5f
            binding.radarChart.setExtraOffsets(offset, offset, offset, offset)

            // The initial guideline end is keyboard_height minus ad_height. buildRadar may move it
            // again after measuring the chart.
            binding.guideline.setGuidelineEnd(
                (DimensionHelper.getDimension(binding.root, R.dimen.keyboard_height) - binding.root.context.resources.getDimension(
                    R.dimen.ad_height
                )).toInt()
            )
            binding.centerCircle.background.setTint(colorFade)
            binding.touchArea.background.setTint(colorFade)
            binding.radarScrim.background.setTint(colorFade)
            binding.currentBackground.background.setTint(colorFade)

            // This is the only layoutHelper callback given keep = true. The values it sets feed
            // the touch listener, icon placement and the container pivot.
            layoutHelper.onLayout(keep = true) {
                // touchArea is treated as a circle. For example, x 100, y 300 and width 400 give
                // radius 200, cX 300 and cY 500.
                radius = binding.touchArea.width / 2f
                cX = binding.touchArea.x + radius
                cY = binding.touchArea.y + radius

                // Approximate translationY for arrow.
                translationOffset =
                    ((binding.touchArea.y - binding.arrowIcon.y) / 2) - (binding.arrowIcon.height / 2)
                // For example, touchArea.y 400, arrowIcon.y 300 and arrow height 40 give (100 / 2)
                // - 20 = 30.
                binding.arrowIcon.translationY = translationOffset

                // On phones, the end constraint set gets new top margins for solubility_layout and
                // radar_arrow. The DpUtil.toPx(1, 12) term is added to header_height for the first
                // and subtracted from radar_arrow_margin for the second.
                if (!binding.root.context.resources.getBoolean(R.bool.tablet)) {
                    binding.root.getConstraintSet(R.id.end)
                        .setMargin(
                            R.id.solubility_layout,
                            ConstraintSet.TOP,
                            DimensionHelper.getDimension(binding.root, R.dimen.header_height).toInt() + DpUtil.toPx(1, 12).toInt()
                        )
                    binding.spacer.requestLayout()

                    binding.root.getConstraintSet(R.id.end)
                        .setMargin(
                            R.id.radar_arrow,
                            ConstraintSet.TOP,
                            (DimensionHelper.getDimension(binding.root, R.dimen.radar_arrow_margin) - DpUtil.toPx(1, 12).toInt()).toInt()
                        )
                    binding.arrowIcon.requestLayout()
                }
            }
        }


        binding.solubilityLabel.text = AppStrings.strings.propertiesTitle

        // Called first with the stored code. An empty code shows the dash, which the logP branches
        // and the charge check below may replace with an auto value.
        setSolubilityLabel(this, data.calc.propData.ionSolubility, false)

        // Only the first character is checked, against '+' and the Unicode minus '−'. charge must
        // be non-empty, or indexing throws.
        val text = data.calc.propData.charge[0].let {
            if (it == '+') AppStrings.strings.positive else if (it == '−') AppStrings.strings.negative else AppStrings.strings.neutral
        }
        binding.chargeSymbol.text = text

        // startIndex is the length of the charge value, so the boundary falls at the space before
        // chargeLabel.
        val charge =
            "${data.calc.propData.charge} ${AppStrings.strings.chargeLabel}".styleText(
                binding.root.context, startIndex = data.calc.propData.charge.length
            )
        binding.chargeText.text = charge


        // −∞ (Insoluble), 0 (Intermediate), +∞ (Soluble)

        val logPIsManual = data.pubChem.dbKey == 4909120721211682207L ||
                data.pubChem.dbKey == 2545039512754436084L

        // xLogP thresholds: below -2 highly hydrophilic, below -1 hydrophilic, below 0 slightly
        // hydrophilic, exactly 0 amphiphilic, below 1 slightly lipophilic, below 5 lipophilic,
        // else highly lipophilic. With no stored solubility code, the branch sets one with auto:
        // "s" below -1, "ss" from -1 to 0, "i" above 0. Two fixed dbKey values skip xLogP and use
        // slightly hydrophilic with "ss".
        val labelText = if (logPIsManual) {
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "ss", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.slightlyHydrophilic

        } else if (data.pubChem.xLogP == null) {
            // No xLogP: the unknown color is used and no solubility is inferred.
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).unknownColor)
            AppStrings.strings.unknownPhilicity

        } else if (data.pubChem.xLogP!! < -2.0) {
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "s", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.highlyHydrophilic

        } else if (data.pubChem.xLogP!! < -1.0) {
            // For example, xLogP -1.5 fails the -2.0 test and lands here, giving hydrophilic, plus
            // "s" if no code was stored.
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "s", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.hydrophilic

        } else if (data.pubChem.xLogP!! < 0.0) {
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "ss", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.slightlyHydrophilic

        } else if (data.pubChem.xLogP!! == 0.0) {
            // Exact equality, so only 0.0 itself is amphiphilic; 0.01 falls to slightly
            // lipophilic.
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "ss", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.amphiphilic

        } else if (data.pubChem.xLogP!! < 1.0) {
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "i", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.slightlyLipophilic

        } else if (data.pubChem.xLogP!! < 5.0) {
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "i", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.lipophilic

        } else {
            if (data.calc.propData.ionSolubility == "") {
                setSolubilityLabel(this, "i", true)
            }
            binding.logPLabel.setTextColor(AppSettings.from(binding.root.context).activeColor)
            AppStrings.strings.highlyLipophilic

        }

        binding.logPLabel.text = labelText

        // The two fixed keys show a constant text. Otherwise the sign is written as a Unicode
        // minus and the absolute value is formatted by ActivityUtils.decimalFormat, so -1.5 gives
        // "−", the formatted 1.5, then " logP".
        val logPLabelWithSeparator =
            if (logPIsManual) "−0${DecimalFormatSymbols().decimalSeparator}82 logP" else if (data.pubChem.xLogP == null) "—" else {
                val negativeSign = if (data.pubChem.xLogP!! < 0.0) "−" else ""
                "$negativeSign${ActivityUtils.decimalFormat.format(abs(data.pubChem.xLogP!!))} logP"
            }
        binding.logPValue.text = logPLabelWithSeparator.styleLabel(binding.root.context)

        // A charged item whose range still shows the unknown dash is marked soluble with the auto
        // flag. Charge "0", or a range set above, skips this.
        if (binding.solubilityRange.text.toString() == "—" && data.calc.propData.charge != "0") {
            setSolubilityLabel(
                this, "s", true
            )
        }


        // Rebuilds when nothing was shown yet, the dbKey differs, features is unset or differs
        // from data.pubChem.features, a PENDING result was replaced while loading is true, or init
        // is false. Otherwise the existing radar and selection stay.
        if (this.lastData == null || (this.lastData?.dbKey != data.pubChem.dbKey || !this::features.isInitialized || features != data.pubChem.features) || (loading && data.pubChem.status.dataReq != FetchStatus.PENDING) || !init) {
            this.lastData = data.pubChem

            // Order matters: Element is inserted at 0 and then Atom at 0, giving Atom, Element,
            // then the fetched features. buildRadar treats entry 0 as Atom.
            features = data.pubChem.features.toMutableList()
            features.add(0, Pair("Element", data.calc.elmsData.elementsList.size.toFloat()))
            atoms = 0f
            // atoms restarts at 0 and adds each elementMapMass value. For example, values 2, 6 and
            // 1 give 9.
            data.calc.elementMapMass.forEach { atoms += it.value.toFloat() }
            features.add(0, Pair("Atom", atoms))

            size = features.size

            if (!init) {

                // While a page animation holds the flag, the animation is queued for the init
                // observer. pageLiveData.value must be non-null here, or !! throws.
                if (PageState.pageLiveData.value!!) {
                    pendingActions += { animateResult(data, this) } // Queue the animation
                } else {
                    animateResult(data, this)
                }
            } else {
                // Initial bind while loading: a loading layout replaces the badges, the label
                // shows the searching text and the scrim hides the chart. loading stays true, so a
                // later finished result triggers a rebuild.
                if (data.pubChem.status.dataReq == FetchStatus.PENDING) {
                    loading = true
                    binding.badgeContainer.removeAllViews()
                    badgeViews.clear()
                    binding.badgeContainer.addView(
                        (binding.root.context as AppCompatActivity).layoutInflater.inflate(
                            R.layout.layout_loading, binding.badgeContainer, false
                        )
                    )
                    binding.currentFeature.text =
                        AppStrings.strings.searchingText.styleText(binding.root.context, startIndex = 0)
                    binding.radarScrim.visibility = VISIBLE
                    binding.radarChart.visibility = INVISIBLE
                    binding.radarContainer.visibility = INVISIBLE
                } else {
                    loading = false


                    // Initial bind with data ready: the radar is built without animation and shown
                    // at once.
                    buildRadar()
                    binding.radarScrim.visibility = INVISIBLE
                    binding.radarChart.visibility = VISIBLE
                    binding.radarContainer.visibility = VISIBLE

                }
            }
        }

        initialized = true


    }

    /**
     * Opens the feature detail screen by class name, with shared-element transitions for the label
     * background, the label and the selected ring icon. It does nothing while pageLiveData is
     * true. It sets the flag to true before starting, so another tap cannot open a second screen
     * until the flag turns false again.
     */
    private fun openFeatureDetails() {
        if (!PageState.pageLiveData.value!!) {
            PageState.pageLiveData.value = true
            val intent = Intent().setClassName(binding.root.context, "com.map.brilavio.ModalFeatureActivity")
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                binding.root.context as AppCompatActivity, ViewPair<View, String>(
                    binding.currentBackground,
                    binding.root.context.getString(R.string.bkgd_tran)
                ), ViewPair<View, String>(
                    binding.currentFeature, binding.root.context.getString(R.string.feat_tran)
                ), ViewPair<View, String>(
                    radarIcons[currIndex.currentIndex],
                    binding.root.context.getString(R.string.feat_icon_tran)
                )
            )

            // names and values are parallel arrays in features order, so Atom and Element are at 0
            // and 1 and selection indexes the same order.
            intent.putExtra("names", features.map { it.first }.toTypedArray())
            intent.putExtra("values", features.map { it.second }.toFloatArray())
            intent.putExtra("selection", currIndex.currentIndex)
            // Passes the current y of currentBackground in this holder's parent coordinates.
            intent.putExtra("y", binding.currentBackground.y)

            binding.root.context.startActivity(intent, options.toBundle())

        }
    }

    /**
     * Recreates the radar for the current features. It clears icons and badges, resets rotation
     * and currIndex to feature 0 and installs the touch listener. On layout it places ring icons
     * and badges; separately, it builds the chart entries and highlights entry 0. size must
     * already equal features.size, and icon placement needs setData's cX, cY and radius.
     */
    private fun buildRadar() {
        binding.badgeContainer.removeAllViews()
        badgeViews.clear()
        binding.radarContainer.removeAllViews()
        // Container and chart both start at 270 degrees, so feature 0, placed at angle 0 on the
        // right, shows at the top.
        binding.radarContainer.rotation = 360 * initialFraction
        radarIcons.clear()
        // The new RotationState starts with both indices at 0, matching the activeColor given to
        // icon and badge 0 further down.
        currIndex = RotationState(size)
        angle = 360f / size
        iAngle = (360 * initialFraction)

        // setOnTouchListener replaces the previous listener on each rebuild. The drag state lives
        // in this anonymous object.
        binding.touchArea.setOnTouchListener(object : View.OnTouchListener {
            // These getters read cX and cY at event time, so values measured after installation
            // are used.
            val centerX get() = cX
            val centerY get() = cY

            // Returns the angle of the point around the center in degrees, in -180 to 180. Screen
            // y grows downward, so a point straight below the center gives 90.
            var getAngleActual = fun(x: Float, y: Float): Float {
                val dx = x - centerX
                val dy = y - centerY
                return (atan2(dy.toDouble(), dx.toDouble()) * 180 / Math.PI).toFloat()
            }

            var startAngle = 0f
            var baseRotation = 0f
            var indexRotation = 0f

            var touchStartX = 0f
            var touchStartY = 0f
            var isActuallyScrolling = false

            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // While collapsed, the area consumes no touches at all.
                if (PageState.enabled) return false

                return when (motionEvent.actionMasked) {
                    // Records where the touch began and the rotations at that moment, and marks
                    // currentBackground pressed. Returning true keeps the following move and up
                    // events coming.
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = motionEvent.x
                        touchStartY = motionEvent.y
                        isActuallyScrolling = false

                        binding.currentBackground.isPressed = true

                        startAngle = getAngleActual(motionEvent.x, motionEvent.y)
                        baseRotation = binding.radarChart.rotationAngle
                        indexRotation = binding.radarContainer.rotation

                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Movement is ignored until the finger passes the slop. Once past,
                        // isActuallyScrolling stays true until up or cancel.
                        if (!isActuallyScrolling) {
                            val dx = motionEvent.x - touchStartX
                            val dy = motionEvent.y - touchStartY
                            val distance = sqrt(dx * dx + dy * dy)

                            // Slop is 15 dp in pixels, for example 45 px at density 3. Shorter
                            // moves still count as a tap.
                            val touchSlop = view.context.resources.displayMetrics.density * 15
                            if (distance > touchSlop) {
                                isActuallyScrolling = true
                            }
                        }

                        if (isActuallyScrolling) {
                            // Rotate the radar with the finger
                            val currentAngle = getAngleActual(motionEvent.x, motionEvent.y)
                            val delta = currentAngle - startAngle

                            // For example, delta 200 becomes (380 % 360) - 180 = -160. Chart and
                            // container both move by the result from their touch-down values.
                            val signedAngle = ((delta + 180) % 360) - 180
                            binding.radarChart.rotationAngle = baseRotation + signedAngle
                            binding.radarContainer.rotation = indexRotation + signedAngle
                            binding.radarContainer.requestLayout()
                            // Icons turn opposite to the container so they stay upright during the
                            // drag.
                            radarIcons.forEach {
                                it.rotation = -binding.radarContainer.rotation
                            }
                        }
                        true
                    }

                    // After a drag, up snaps back to the selected feature without animation.
                    // Without a drag it is a tap and opens the detail screen.
                    MotionEvent.ACTION_UP -> {
                        binding.currentBackground.isPressed = false
                        if (isActuallyScrolling) {
                            // Return to the selected feature
                            selectFeature(
                                this@FeatureRadarViewHolder, currIndex.currentIndex, anim = false
                            )
                        } else {
                            openFeatureDetails()
                        }

                        // Reset state for the next touch event
                        isActuallyScrolling = false
                        true
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        // The page took the drag: the press ends and the radar returns, opening nothing
                        binding.currentBackground.isPressed = false
                        if (isActuallyScrolling) selectFeature(this@FeatureRadarViewHolder, currIndex.currentIndex, anim = false)
                        isActuallyScrolling = false
                        true
                    }

                    else -> false
                }
            }
        })

        // Runs once layout has given cX and cY. The container pivot is set to the touch area
        // center so the ring turns around it, then one ring icon and one badge are created per
        // feature.
        layoutHelper.onLayout {
            binding.radarContainer.pivotX = cX
            binding.radarContainer.pivotY = cY
            // Badge indices that start a new row
            val unVisibles = when (size) {
                5 -> arrayOf(2)
                6, 7 -> arrayOf(3)
                8 -> arrayOf(4)
                // For example, 9 badges wrap before indices 3 and 7, giving rows of 3, 4 and 2.
                // Sizes outside 5 to 13 use size itself, an index never reached, so no badge
                // wraps.
                9, 10 -> arrayOf(3, 7)
                11 -> arrayOf(4, 7)
                12 -> arrayOf(4, 8)
                13 -> arrayOf(4, 9)
                else -> arrayOf<Int>(size)
            }

            for (i in features.indices) {
                val icon = (binding.root.context as AppCompatActivity).layoutInflater.inflate(
                    R.layout.image_feature_icon, binding.radarContainer, false
                ) as ImageView
                radarIcons += icon

                icon.setImageResource(getIconRes(features[i].first))
                icon.contentDescription = features[i].first

                // Tablets use DpUtil.toPx(1, 32) as the icon diameter, others DpUtil.toPx(1, 24).
                val viewDiameter =
                    (if (binding.root.context.resources.getBoolean(R.bool.tablet)) DpUtil.toPx(1, 32) else DpUtil.toPx(1, 24)).toInt()


                // Icon i sits at i * angle degrees on a circle inset one diameter from the touch
                // area edge. For example, radius 200, diameter 48 and 90 degrees give (cX, cY +
                // 152), straight below the center. The next lines subtract half the diameter to
                // center the icon there.
                val baseX =
                    (cX + (radius - viewDiameter) * Math.cos(Math.toRadians(((i * angle).toDouble()) % 360)))
                val baseY =
                    (cY + (radius - viewDiameter) * Math.sin(Math.toRadians(((i * angle).toDouble()) % 360)))

                icon.x = baseX.toFloat() - (viewDiameter / 2).toFloat()
                icon.y = baseY.toFloat() - (viewDiameter / 2).toFloat()
                // Each new icon is counter-rotated against the chart rotation so it starts
                // upright.
                icon.rotation = -binding.radarChart.rotationAngle

                binding.radarContainer.addView(icon)


                val badge = (binding.root.context as AppCompatActivity).layoutInflater.inflate(
                    R.layout.image_feature_badge, binding.badgeContainer, false
                ) as ImageView
                badgeViews += badge


                // A badge click selects feature i and then animates from the old step count to the
                // new one, so startAngle must be read before selectFeature changes nextIndex. For
                // example, with 6 features, going from 0 to 2 moves nextIndex from 0 to 4,
                // animating 0 to 240 degrees over 200 + 240 * 200 / 180, which is 466 ms.
                badge.setOnClickListener {
                    val startAngle = angle * currIndex.nextIndex
                    selectFeature(this, i)
                    animateAngle(startAngle, angle * currIndex.nextIndex, false)
                }

                // The cast needs badgeContainer to be a FlexboxLayout, whose LayoutParams the
                // inflate call produced for the badge.
                if (unVisibles.contains(i)) {
                    (badge.layoutParams as FlexboxLayout.LayoutParams).isWrapBefore = true
                }

                badge.setImageResource(getIconRes(features[i].first))
                badge.contentDescription = features[i].first
                binding.badgeContainer.addView(badge)
            }


            // Feature 0 starts selected, matching the new currIndex and the chart highlight set
            // below.
            radarIcons[0].setColorFilter(AppSettings.from(binding.root.context).activeColor)
            badgeViews[0].setColorFilter(AppSettings.from(binding.root.context).activeColor)


        }


        // Create chart entries
        val labels = features.toMutableList()
        // Sets the chart scale. It starts at 1 and takes the largest non-Atom count, then caps
        // entry 0 (Atom) at twice that and uses entry 0 as max. For example, Atom 40 with counts
        // up to 6 gives 12 and max 12. Atom 5 with counts up to 6 keeps 5 and max 5.
        max = 1f
        features.forEach { if (it.second > max && it.first != "Atom") max = it.second }
        if (labels[0].second > max * 2) {
            labels.removeAt(0)
            labels.add(0, Pair("Atom", max * 2f))
        }
        max = labels[0].second

        // Only Atom and Element exist, so a filler of max / 4 is inserted after each, giving Atom,
        // filler, Element, filler. extraOffset 1 lets selectFeature skip the fillers.
        if (size < 3) {
            extraOffset = 1
            labels.add(1, Pair("", max / 4f))
            labels.add(Pair("", max / 4f))
        } else {
            extraOffset = 0
        }

        // Only the values become entries. labels keeps the features order, with any cap and
        // fillers applied.
        val entries = labels.map {
            RadarEntry(it.second)
        }

        // Set up the dataset
        val dataSet = RadarDataSet(entries, "Props").apply {
            setDrawFilled(true)
            lineWidth = Float.MIN_VALUE
            fillAlpha = 392
            fillColor = AppSettings.from(binding.root.context).radarFillColor
            // The highlighted entry gets a filled circle in activeColor with outer radius 4 and no
            // stroke. Value texts and crosshair lines are off.
            setDrawHighlightCircleEnabled(true)
            highlightCircleStrokeAlpha = 0
            highlightCircleFillColor = AppSettings.from(binding.root.context).activeColor
            highlightCircleInnerRadius = 0f
            highlightCircleOuterRadius = 4f
            setDrawVerticalHighlightIndicator(false)
            setDrawHorizontalHighlightIndicator(false)
        }

        // Create data and set to chart
        val radarData = RadarData(arrayListOf<IRadarDataSet>(dataSet)).apply {
            dataSets.forEach { it.setDrawValues(false) }
        }
        binding.radarChart.data = radarData

        // Chart rotation matches the container's starting 270 degrees, and entry 0 is highlighted.
        binding.radarChart.rotationAngle = iAngle
        binding.radarChart.highlightValue(0f, 0, false)

        // After the chart is drawn, calculate the Y-position of the "Atoms" value.
        layoutHelper.onLayout {
            // CoordinateUtils receives the Atom entry's value and its index in labels, which is 0.
            val valueOnRadarChart =
                CoordinateUtils.getCoordinates(
                    this@FeatureRadarViewHolder, listOf(
                        Pair(labels[0].second, labels.indexOf(labels[0]))
                    )
                )

            val yAxis = valueOnRadarChart.map { (it.second) + (binding.root.y) }


            // y_axis_value_overflow minus keyboard_height, both read through DimensionHelper.
            val extraSpaceRequired =
                DimensionHelper.getDimension(binding.root, R.dimen.y_axis_value_overflow) -
                        DimensionHelper.getDimension(binding.root, R.dimen.keyboard_height)

            if (yAxis
                    .map { extraSpaceRequired }
                    .sumOf { it.toDouble() }
                    .toFloat() > 0f
            ) {
                // keyboard_height plus extraSpaceRequired equals y_axis_value_overflow. For
                // example, overflow 300 and keyboard 250 give 50 extra and an end of 300.
                val guidelineEnd = DimensionHelper.getDimension(
                    binding.root, R.dimen.keyboard_height
                ) + extraSpaceRequired.toFloat()
                binding.root.doOnLayout {
                    binding.guideline.setGuidelineEnd(guidelineEnd.toInt())
                }

            }
        }


        // In the expanded layout, a tap reselects the current feature, replaying the label glide
        // and the arrow bounce. In the collapsed layout, it opens the detail screen.
        binding.currentBackground.setOnClickListener {
            if (!PageState.enabled) {
                selectFeature(this@FeatureRadarViewHolder, currIndex.currentIndex)

            } else {
                openFeatureDetails()
            }
        }

    }

    /**
     * Applies the collapsed layout (PageState.enabled) or the expanded one. It sets collapsed,
     * enables or disables currentBackground and touchArea, swaps the alphas of the badge row and
     * the radar views, and resets the arrow to translationOffset. Alphas apply now if the root is
     * laid out with no layout pending, otherwise on its next layout change.
     */
    fun setRadarVisible() {
        // The if-expression's last value becomes the root's progress after that branch's side
        // effects run: 0f when collapsed, 1f when expanded.
        binding.root.setProgress(if (PageState.enabled) {
            collapsed = true
            binding.currentBackground.isEnabled = false
            binding.touchArea.isEnabled = false

            if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
                binding.badgeContainer.alpha = 1f
                binding.spacer.alpha = 0f
                binding.radarChart.alpha = 0f
                binding.touchArea.alpha = 0f
                binding.radarScrim.alpha = 0f
                binding.radarContainer.alpha = 0f
                binding.arrowIcon.alpha = 0f
                binding.arrowIcon.translationY = translationOffset
            } else {
                // The listener removes itself on its first call, so the alphas are written once
                // per setRadarVisible call.
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        binding.root.removeOnLayoutChangeListener(this)
                        binding.badgeContainer.alpha = 1f
                        binding.spacer.alpha = 0f
                        binding.radarChart.alpha = 0f
                        binding.touchArea.alpha = 0f
                        binding.radarScrim.alpha = 0f
                        binding.radarContainer.alpha = 0f
                        binding.arrowIcon.alpha = 0f
                        binding.arrowIcon.translationY = translationOffset
                    }
                })
            }

            0f
        } else {
            collapsed = false
            binding.currentBackground.isEnabled = true
            binding.touchArea.isEnabled = true

            if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
                binding.badgeContainer.alpha = 0f
                binding.spacer.alpha = 1f
                binding.radarChart.alpha = 1f
                binding.touchArea.alpha = 1f
                binding.radarScrim.alpha = 1f
                binding.radarContainer.alpha = 1f
                binding.arrowIcon.alpha = 1f
                binding.arrowIcon.translationY = translationOffset
            } else {
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        binding.root.removeOnLayoutChangeListener(this)
                        binding.badgeContainer.alpha = 0f
                        binding.spacer.alpha = 1f
                        binding.radarChart.alpha = 1f
                        binding.touchArea.alpha = 1f
                        binding.radarScrim.alpha = 1f
                        binding.radarContainer.alpha = 1f
                        binding.arrowIcon.alpha = 1f
                        binding.arrowIcon.translationY = translationOffset
                    }
                })
            }


            1f
        })
    }

    /**
     * Returns the same list the init observer drains, so actions added through pending run in the
     * same order.
     */
    override val pending get() = pendingActions
}
