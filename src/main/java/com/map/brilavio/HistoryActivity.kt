/*
 * Shows the saved history pages and coroutine scope tied to this activity. onCreate lists every
 * PageRegistry entry except the last, in a two-column staggered grid on tablets or a vertical list
 * otherwise. It postpones the enter transition until PostponedEnterRunnable has set up the item
 * animations. finishAfterTransition plays the first card's radius and elevation changes in
 * reverse. Coroutines launched from this activity run under a job created in onCreate and
 * cancelled in onDestroy.
 */
package com.map.brilavio

import android.animation.ObjectAnimator
import android.app.Instrumentation
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.map.michael.chemistry.R
import app.binding.mass.ActivityHistoryBinding
import app.ui.ActivityUtils
import app.ui.AppStrings
import app.ui.HistoryAdapter
import app.ui.HistoryClickListener
import app.ui.HistoryItem
import app.ui.ItemDecorationHelper
import app.ui.PageRegistry
import app.ui.ReadyObserver
import app.ui.ScrollAlphaListener
import app.ui.PrefsDelegates
import app.ui.TranslationManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import app.brilavio.ui.DpUtil
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class HistoryActivity : AppCompatActivity(), CoroutineScope {
    lateinit var binding: ActivityHistoryBinding
    override fun finishAfterTransition() {
        // The tagged first row is found only while it is attached, so the exit animations run only
        // when the list was shown and its first item is on screen.
        val firstView = binding.recyclerView.findViewWithTag<View>(getString(R.string.history_first_tag))
        if (firstView != null) {
            val indicatorView = firstView.findViewById<View>(R.id.indicator_trans)
            // Animate the first card back to a flat shape.
            val radiusAnim = ObjectAnimator.ofFloat(
                firstView.findViewById<View>(R.id.card),
                "radius",
                DpUtil.dpToPx(1, 12f),
                0f
            )
            radiusAnim.start()
            radiusAnim.duration = 300L

            // Elevation runs from 4 dp to 0, the reverse of the 0 to 4 dp change
            // PostponedEnterRunnable applies to the same card on entry.
            val cardElevationAnim = ObjectAnimator.ofFloat(
                firstView.findViewById<View>(R.id.card),
                "cardElevation", DpUtil.dpToPx(1, 4f), 0f
            )
            cardElevationAnim.start()
            cardElevationAnim.duration = 300L

            // Without an active holder, clear the transition names of the first item.
            if (PrefsDelegates.activeHolder == null) {
                firstView.findViewById<View>(R.id.image).transitionName = ""
                firstView.findViewById<View>(R.id.card).transitionName = ""
                firstView.findViewById<View>(R.id.formula).transitionName = ""
                firstView.findViewById<View>(R.id.name).transitionName = ""
                firstView.findViewById<View>(R.id.description).transitionName = ""
                indicatorView.transitionName = ""
            } else {
                // Bring the translation indicator to full opacity.
                val animate = ObjectAnimator.ofFloat(indicatorView, "alpha", 1f)
                // With only an end value given, the fade starts from the indicator's current
                // alpha.
                animate.duration = 300L
                animate.start()
            }
        }

        super.finishAfterTransition()
    }
    override val coroutineContext: CoroutineContext
        get() {
            // A new SupervisorJob child of job is built on every access, so a failing coroutine
            // does not cancel its siblings, while cancelling job in onDestroy cancels all of them.
            // Reading this before onCreate assigns job throws, because job is lateinit.
            val newContext = SupervisorJob(job) + Dispatchers.Main + CoroutineName("HistoryActivity Scope")
            // Uncaught failures are printed by ExceptionLogger instead of reaching the default
            // handler.
            return newContext + ExceptionLogger(CoroutineExceptionHandler)
        }

    private lateinit var job: Job
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be assigned before anything uses coroutineContext, since the getter reads job.
        job = Job()
        // Set up front so that any later finish, including the back button, returns this result
        // code.
        setResult(111)
        // The observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is active.
        TranslationManager.modelDownloaded.observe(this, ReadyObserver(this))
        binding.pageName.text = AppStrings.strings.historyLabel
        binding.noHistoryLabel.text = AppStrings.strings.emptyHistoryText
        // Both dimensions feed the insets helper here and, summed, the scroll listener's offset
        // below.
        val topIconHeight = resources.getDimension(R.dimen.page_top_icon_height)
        val verticalIconPadding = resources.getDimension(R.dimen.page_vertical_icon_padding)
        // Content is laid out behind the system bars, and ItemDecorationHelper applies the insets
        // to the list instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, ItemDecorationHelper(this, topIconHeight, verticalIconPadding))
        //Go back on arrow click
        if (ActivityUtils.shouldShowBackButton(this))
            binding.backButton.setOnClickListener { finish() }
        else
        //Hide button
            binding.backButton.visibility = View.GONE
        //If no history, don't allow to clear
        if (PageRegistry.items.size > 1) {
            //Wait for the list to be laid out before starting the enter transition.
            postponeEnterTransition()
            val isTablet = resources.getBoolean(R.bool.tablet)
            // Example: with 4 registry entries, the first 3 are shown.
            val historyList: List<HistoryItem> = PageRegistry.items.dropLast(1)
            val adapter = HistoryAdapter(historyList)
            // GAP_HANDLING_NONE keeps the grid from moving items between columns to fill gaps once
            // they are laid out.
            binding.recyclerView.layoutManager = if (isTablet) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            else {
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            }
            binding.recyclerView.adapter = adapter
            //Animate the visible items and start the postponed transition before the first draw.
            OneShotPreDrawListener.add(binding.recyclerView, PostponedEnterRunnable(binding.recyclerView, isTablet, this))
            //Detach the history image from the bottom and hide the empty-history label.
            ConstraintSet().also {
                it.clone(binding.root)
                // Clearing only the bottom constraint leaves the image's other constraints as they
                // are.
                it.clear(R.id.history_image, ConstraintSet.BOTTOM)
                it.applyTo(binding.root)
            }
            binding.noHistoryLabel.visibility = View.GONE
            //Update the page header while the list scrolls.
            val firstItemVisible: Ref.IntRef = Ref.IntRef()
            // Example: a 40 px icon height with 8 px padding gives an offset of 48 px.
            val halfFilledOffset = topIconHeight + verticalIconPadding
            binding.recyclerView.setOnScrollChangeListener(ScrollAlphaListener(firstItemVisible, this, halfFilledOffset))
            binding.clearButton.setOnClickListener(HistoryClickListener(this, 1))
        } else {
            // Nothing to clear, so the button is hidden.
            binding.clearButton.visibility = View.GONE
        }
    }
    companion object {
        const val BASE_INDEX = 0
    }

    override fun onStop() {
        // Save instance state manually on API 29+ while the activity is not finishing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isFinishing)
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy() and cancels every coroutine started through this activity's
        // coroutineContext.
        job.cancel()
    }
}
