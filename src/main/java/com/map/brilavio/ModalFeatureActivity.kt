package com.map.brilavio

import analytics.AnalyticsFactory
import android.animation.ObjectAnimator
import android.app.Instrumentation
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.map.michael.chemistry.R
import compat.ViewCompatHelper
import core.AppContextHolder
import crash.CrashReporter
import databinding.ModalFeatureBinding
import kotlin.properties.Delegates
import ui.AnimatorUtils
import ui.AppSettings
import app.ui.AppStrings
import app.ui.ArrowAnimFlag
import ui.ChemLookup
import ui.DismissListener
import ui.FeatureInfo
import ui.FragmentUtils
import app.ui.PageState
import app.ui.ReadyObserver
import ui.RowClickListener
import ui.resolveColor
import util.DimensionHelper

/** Modal showing the feature list. */
class ModalFeatureActivity : AppCompatActivity() {

    /** View binding instance. */
    private lateinit var binding: ModalFeatureBinding
    /** Selected row. */
    private lateinit var theRow: View
    /** Selected row index. */
    private var selection by Delegates.notNull<Int>()
    /** True when views slide in upward. */
    private var animateUp by Delegates.notNull<Boolean>()
    /** Y position passed in the intent. */
    private var intentY by Delegates.notNull<Float>()

    /**
     * @param savedInstanceState saved instance bundle
     */
    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // This counter is incremented on each create and reset to 0 when the modal is dismissed.
        PageState.pageIndex++

        AnalyticsFactory.get(AppContextHolder.context).measurement.zzg("modalFeature", null)

        try {

            FragmentUtils.trace("1")
            binding = ModalFeatureBinding.inflate(layoutInflater)
            setContentView(binding.root)
            ChemLookup.liveData.observe(this, ReadyObserver(this))

            FragmentUtils.trace("2")
            // The shared-element transition is held until row positions are known. Both layout
            // paths below call startPostponedEnterTransition; if neither ran, the screen would
            // stay blank.
            postponeEnterTransition()
            AppSettings.pendingTransition = null

            FragmentUtils.trace("3")
            binding.root.setOnClickListener(DismissListener(this))

            binding.popupName.text = AppStrings.strings.title
            FragmentUtils.trace("4")

            // A missing names or values extra throws here and is handled by the catch, which
            // closes the modal. values must hold at least as many entries as names, or the loop
            // throws.
            val names = intent.getStringArrayExtra("names")!!
            FragmentUtils.trace("5")

            val values = intent.getFloatArrayExtra("values")!!
            FragmentUtils.trace("6")

            selection = intent.getIntExtra("selection", 0)
            FragmentUtils.trace("7")

            intentY = intent.getFloatExtra("y", 0f)
            FragmentUtils.trace("8")

            val returnIntent = Intent()
            returnIntent.putExtra("index", selection)
            // The result is set up front so that a dismissal without a row click still returns the
            // incoming selection. The same intent is handed to each row's click listener.
            setResult(555, returnIntent)
            FragmentUtils.trace("9")

            val rows = ArrayList<View>()

            run {

                var i = 0

                while (i < names.size) {

                    FragmentUtils.trace("10: $i")

                    val row = layoutInflater.inflate(
                        R.layout.layout_feature_row,
                        binding.featureLayout,
                        false
                    )

                    val featureText = row.findViewById<TextView>(R.id.feature)
                    val featureIcon = row.findViewById<ImageView>(R.id.feature_icon)

                    featureIcon.contentDescription = names[i]

                    row.setOnClickListener(
                        RowClickListener(
                            this,
                            i,
                            featureText,
                            featureIcon,
                            returnIntent,
                            row
                        )
                    )

                    featureIcon.setImageResource(FeatureInfo.iconFor(names[i]))

                    val amount = FragmentUtils.numberFormat.format(values[i])

                    // When ChemLookup reports true, the pluralName or singularName forms are used.
                    // Otherwise the raw name is shown and a plain "s" is added for values above 1.
                    val displayName = if (ChemLookup.liveData.value == true) {
                        if (values[i] > 1f) FeatureInfo.pluralName(names[i]) else FeatureInfo.singularName(names[i])
                    } else {
                        names[i]
                    }

                    // Amount, name and plural suffix; styling starts after the amount
                    featureText.text = FragmentUtils.styleText(
                        "$amount $displayName${if (ChemLookup.liveData.value != true && values[i] > 1f) "s" else ""}",
                        this,
                        amount.length + 1
                    )

                    binding.featureLayout.addView(row)

                    // Only the selected row carries the transition names, so it moves as the
                    // shared element. It is left out of rows, so it is not faded or slid in.
                    if (i == selection) {
                        theRow = row
                        featureText.transitionName = getString(R.string.feat_tran)
                        featureIcon.transitionName = getString(R.string.feat_icon_tran)
                    } else {
                        rows.add(row)
                    }

                    i++
                }
            }

            FragmentUtils.trace("11")

            val rootView = binding.root

            if (ViewCompatHelper.isLaidOut(rootView) && !rootView.isLayoutRequested) {

                val target = intentY +
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics
                        ).toInt()

                // The target is intentY plus 16dp, compared with the selected row's y inside
                // featureLayout and contentLayout. For example, intentY 400 plus 16dp at density 2
                // gives 432; with the row at 100 + 50 + 200 = 350, animateUp is true. If selection
                // matched no index, theRow stays uninitialized and this throws, landing in the
                // catch.
                animateUp = target >
                        theRow.y +
                        binding.contentLayout.y +
                        binding.featureLayout.y

                animateView(binding.popupName, true)

                rows.forEach { animateView(it, true) }

                startPostponedEnterTransition()

            } else {

                // Row positions are only valid after layout, so the measurement waits for the
                // first layout pass. The listener removes itself so later layout changes do not
                // run the entry animation again.
                rootView.addOnLayoutChangeListener(

                    object : View.OnLayoutChangeListener {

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

                            v.removeOnLayoutChangeListener(this)

                            val target = intentY +
                                    DimensionHelper.toPixels(TypedValue.COMPLEX_UNIT_DIP, 16f).toInt()

                            animateUp = target >
                                    theRow.y +
                                    binding.contentLayout.y +
                                    binding.featureLayout.y

                            animateView(binding.popupName, true)

                            rows.forEach { animateView(it) }

                            startPostponedEnterTransition()
                        }
                    }
                )
            }

            FragmentUtils.trace("12")

            binding.backgroundLayout.background.setTint(

                AppSettings
                    .themeOf(this)
                    .resolveColor(R.color.page4)
            )

        } catch (error: Exception) {

            CrashReporter.get(AppContextHolder.context).record(error)

            Toast.makeText(this, "Fixing this, thanks for your patience", Toast.LENGTH_SHORT)
                .show()

            finish()
        }
    }

    /**
     * Slides a view in or out vertically while fading it. animateUp must already be set, because
     * reading an unset notNull delegate throws. The 32dp offset is positive when the target lies
     * below the selected row, so views rise from below; otherwise they drop from above.
     */
    private fun animateView(view: View, bringIn: Boolean = true) {

        val offset = if (animateUp) {
            DimensionHelper.toPixels(TypedValue.COMPLEX_UNIT_DIP, 32f)
        } else {
            -DimensionHelper.toPixels(TypedValue.COMPLEX_UNIT_DIP, 32f)
        }

        if (bringIn) {

            view.alpha = 0f

            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 300L
                startDelay = 100L
                interpolator = AccelerateDecelerateInterpolator()
            }.start()

            ObjectAnimator.ofFloat(view, "translationY", offset, 0f).apply {
                duration = 300L
                startDelay = 100L
                interpolator = AccelerateDecelerateInterpolator()
            }.start()

        } else {

            AnimatorUtils.startWithDuration(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), 200L)

            AnimatorUtils.startWithDuration(ObjectAnimator.ofFloat(view, "translationY", 0f, offset), 200L)
        }
    }

    override fun onStop() {

        ArrowAnimFlag.arrowAnim = true

        // On API 29 and above, when the activity is stopping without finishing, state is saved by
        // explicitly calling onSaveInstanceState with an empty bundle.
        if (Build.VERSION.SDK_INT >= 29 &&
            !isFinishing
        ) {
            Instrumentation().
                    callActivityOnSaveInstanceState(
                    this,
                    Bundle()
                )
        }
        super.onStop()
    }

    public override fun finishAfterTransition() {

        // When pageIndex is above 1, the activity finishes immediately with a fade-out. The reset,
        // transition and exit animations below still run afterward.
        if (PageState.pageIndex > 1) {

            PageState.pageIndex = 0

            finish()

            overridePendingTransition(0, android.R.anim.fade_out)
        }

        PageState.pageIndex = 0

        super.finishAfterTransition()

        animateView(binding.popupName, false)

        val layout = binding.featureLayout

        var index = 0

        while (index < layout.childCount) {

            val view = layout.getChildAt(index)

            // The selected row is not animated out because it returns through the shared-element
            // transition.
            if (selection != index) {
                animateView(view, false)
            }

            index++
        }
    }
}
