/*
 * Builds a modal list of feature rows from the "names" and "values" intent extras. The row at
 * "selection" becomes the shared-element target, and the other rows and the title slide in from
 * above or below depending on where the caller's "y" lies. A result with code 555 carrying "index"
 * is set before any row is tapped. The shared PageState.pageIndex is incremented on create and
 * reset to 0 on exit. animateUp must be assigned before animateView runs, since the notNull
 * delegate throws on an early read.
 */
package com.map.brilavio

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
import androidx.core.view.ViewCompat
import app.binding.ModalFeatureBinding
import app.brilavio.ui.DpUtil
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlin.properties.Delegates
import app.ui.ActivityUtils
import app.ui.ThemeColors
import app.ui.startAnimation
import app.ui.AppStrings
import app.ui.ArrowAnimFlag
import app.ui.TranslationManager
import app.ui.ClickDispatcher
import app.ui.FeatureInfo
import app.ui.PageState
import app.ui.ReadyObserver
import app.ui.FeatureClickListener

/** Modal showing the feature list. */
class ModalFeatureActivity : AppCompatActivity() {

    /** View binding instance. */
    lateinit var binding: ModalFeatureBinding
    /** Selected row. */
    private lateinit var selectedRow: View
    /** Selected row index. */
    var selection by Delegates.notNull<Int>()
    /** True when views slide in upward. */
    var animateUp by Delegates.notNull<Boolean>()
    /** Y position passed in the intent. */
    var intentY by Delegates.notNull<Float>()

    /**
     * @param savedInstanceState saved instance bundle
     */
    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Incremented on every create; finishAfterTransition reads this count to choose between a
        // plain fade-out finish and the animated exit.
        PageState.pageIndex++

        Firebase.analytics.logEvent("modalFeature", null)

        // Any exception up to the end of onCreate is recorded in Crashlytics, a toast is shown and
        // the activity finishes. The layout listener registered below runs later, outside this
        // try.
        try {

            ActivityUtils.log("1")
            binding = ModalFeatureBinding.inflate(layoutInflater)
            setContentView(binding.root)
            TranslationManager.modelDownloaded.observe(this, ReadyObserver(this))

            ActivityUtils.log("2")
            // The enter transition stays postponed until the selected row's position is known;
            // both layout branches below call startPostponedEnterTransition once animations start.
            postponeEnterTransition()
            ThemeColors.cached = null

            ActivityUtils.log("3")
            binding.root.setOnClickListener(ClickDispatcher(this))

            binding.popupName.text = AppStrings.strings.featuresLabel
            ActivityUtils.log("4")

            // A missing extra makes the !! throw, which lands in the catch. values is indexed with
            // the same i, so it needs at least names.size entries.
            val names = intent.getStringArrayExtra("names")!!
            ActivityUtils.log("5")

            val values = intent.getFloatArrayExtra("values")!!
            ActivityUtils.log("6")

            selection = intent.getIntExtra("selection", 0)
            ActivityUtils.log("7")

            intentY = intent.getFloatExtra("y", 0f)
            ActivityUtils.log("8")

            // The result is set before any tap with index equal to the incoming selection, so
            // leaving without a choice returns the original index. The same returnIntent instance
            // goes to every row's FeatureClickListener.
            val returnIntent = Intent()
            returnIntent.putExtra("index", selection)
            setResult(555, returnIntent)
            ActivityUtils.log("9")

            // Collects every row except the selected one; only these slide in, while the selected
            // row arrives through the shared-element transition.
            val rows = ArrayList<View>()

            run {

                var i = 0

                while (i < names.size) {

                    ActivityUtils.log("10: $i")

                    // attachToRoot is false so the row gets featureLayout's layout params without
                    // being added yet; it is added explicitly after its text is set.
                    val row = layoutInflater.inflate(
                        R.layout.layout_feature_row,
                        binding.featureLayout,
                        false
                    )

                    val featureText = row.findViewById<TextView>(R.id.feature)
                    val featureIcon = row.findViewById<ImageView>(R.id.feature_icon)

                    featureIcon.contentDescription = names[i]

                    row.setOnClickListener(
                        FeatureClickListener(
                            this,
                            i,
                            featureText,
                            featureIcon,
                            returnIntent,
                            row
                        )
                    )

                    featureIcon.setImageResource(FeatureInfo.iconFor(names[i]))

                    // The formatted amount's length decides where styling starts below. For
                    // example, "3" plus a space gives an offset of 2.
                    val amount = ActivityUtils.numberFormat.format(values[i])

                    // When TranslationManager.modelDownloaded reports true, the pluralName or singularName forms are used.
                    // Otherwise the raw name is shown and a plain "s" is added for values above 1.
                    val displayName = if (TranslationManager.modelDownloaded.value == true) {
                        // The comparison is strictly above 1, so values of 1, 0.5 or 0 use the
                        // singular form.
                        if (values[i] > 1f) FeatureInfo.pluralName(names[i]) else FeatureInfo.singularName(names[i])
                    } else {
                        names[i]
                    }

                    // Amount, name and plural suffix; styling starts after the amount
                    featureText.text = ActivityUtils.styleText(
                        "$amount $displayName${if (TranslationManager.modelDownloaded.value != true && values[i] > 1f) "s" else ""}",
                        this,
                        amount.length + 1
                    )

                    binding.featureLayout.addView(row)

                    // Only the selected row's text and icon get transition names, so only they
                    // take part in the shared-element transition. Every other row goes into rows.
                    if (i == selection) {
                        selectedRow = row
                        featureText.transitionName = getString(R.string.feat_tran)
                        featureIcon.transitionName = getString(R.string.feat_icon_tran)
                    } else {
                        rows.add(row)
                    }

                    i++
                }
            }

            ActivityUtils.log("11")
            // A selection matching no row would leave selectedRow unset for the layout listener below, outside this try
            check(this::selectedRow.isInitialized) { "selection $selection matches none of ${names.size} rows" }

            val rootView = binding.root

            // If the root is already laid out and no new layout is pending, view y positions are
            // valid now. Otherwise the computation waits for the next layout pass.
            if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {

                val target = intentY +
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics
                        ).toInt()

                // The target is intentY plus 16dp, compared with the selected row's y inside
                // featureLayout and contentLayout. For example, intentY 400 plus 16dp at density 2
                // gives 432; with the row at 100 + 50 + 200 = 350, animateUp is true. If selection
                // matched no index, selectedRow stays uninitialized and this throws, landing in the
                // catch.
                animateUp = target >
                        selectedRow.y +
                        binding.contentLayout.y +
                        binding.featureLayout.y

                animateView(binding.popupName, true)

                // Rows are animated only after animateUp is assigned above, because animateView
                // reads it.
                rows.forEach { animateView(it, true) }

                startPostponedEnterTransition()

            } else {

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

                            // The listener removes itself first, so the animations and the
                            // postponed transition start only on the first layout change.
                            v.removeOnLayoutChangeListener(this)

                            // This branch converts 16dp through DpUtil.toPx, while the branch
                            // above uses the system display metrics directly.
                            val target = intentY +
                                    DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 16f).toInt()

                            animateUp = target >
                                    selectedRow.y +
                                    binding.contentLayout.y +
                                    binding.featureLayout.y

                            animateView(binding.popupName, true)

                            rows.forEach { animateView(it) }

                            startPostponedEnterTransition()
                        }
                    }
                )
            }

            ActivityUtils.log("12")

            // The background drawable is tinted with the page4 color resolved for this context,
            // and ThemeColors.cached was cleared earlier in onCreate.
            binding.backgroundLayout.background.setTint(

                ThemeColors
                    .forContext(this)
                    .resolveColor(R.color.page4)
            )

        } catch (error: Exception) {

            Firebase.crashlytics.recordException(error)

            Toast.makeText(this, "Fixing this, thanks for your patience", Toast.LENGTH_SHORT)
                .show()

            finish()
        }
    }

    /**
     * When animateUp is true the offset is +32dp, so a view rises from below to 0; otherwise it
     * drops from 32dp above. At density 2 the offset is ±64px. With bringIn false the view fades
     * out and moves back to the offset over 200ms through startAnimation.
     */
    private fun animateView(view: View, bringIn: Boolean = true) {

        val offset = if (animateUp) {
            DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 32f)
        } else {
            -DpUtil.toPx(TypedValue.COMPLEX_UNIT_DIP, 32f)
        }

        if (bringIn) {

            // Alpha is zeroed before the 100ms start delay, so the view does not show at full
            // opacity while waiting.
            view.alpha = 0f

            // The alpha and translationY animators share duration, delay and interpolator, so fade
            // and slide stay in step.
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

            startAnimation(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), 200L)

            startAnimation(ObjectAnimator.ofFloat(view, "translationY", 0f, offset), 200L)
        }
    }

    override fun onStop() {

        // Set on every stop, including stops that do not finish the activity.
        ArrowAnimFlag.arrowAnim = true

        // On API 29 and above, when the activity is only stopping, onSaveInstanceState is run
        // through Instrumentation into a fresh Bundle that is then dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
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
        // transition and exit animations below then do not run.
        if (PageState.pageIndex > 1) {

            // The counter is reset before finishing, so the next opening counts from 0.
            PageState.pageIndex = 0

            finish()

            overridePendingTransition(0, android.R.anim.fade_out)

            return
        }

        PageState.pageIndex = 0

        super.finishAfterTransition()

        // Exit animations start after the transition call; the title and all non-selected rows
        // fade and slide toward the offset chosen by animateUp.
        animateView(binding.popupName, false)

        val layout = binding.featureLayout

        var index = 0

        while (index < layout.childCount) {

            val view = layout.getChildAt(index)

            // The selected index is skipped, as in onCreate, because that row returns as the
            // shared element.
            if (selection != index) {
                animateView(view, false)
            }

            index++
        }
    }
}
