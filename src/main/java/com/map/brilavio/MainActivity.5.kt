package com.map.brilavio

import a8.x_2
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.binding.MainBinding
import com.map.michael.chemistry.R
import l0.v_2
import ui.AppSettings
import app.ui.AppStrings
import v7.c_2
import v7.g_2

class MainActivity : AppCompatActivity(), x_2 {
    // Views
    lateinit var binding: MainBinding

    /**
     * The value is delegated to AppSettings.hapticPreference, so reads and writes go through that
     * delegate.
     */
    var hapticEnabled by AppSettings.hapticPreference

    // Variables
    var currentInput: String? = null

    // Intro
    lateinit var cacheHolder: c_2

    fun startIntroTour() {
        binding.viewPager.c(0, false) // Reset the ViewPager to the first page
        setMode(SearchMode.FORMULA) // Always enable formula search in intro mode

        // Create start view
        val overlay = layoutInflater.inflate(R.layout.layout_intro_start, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.welcome).setText(AppStrings.strings.introWelcome)
            it.findViewById<TextView>(R.id.tap).setText(AppStrings.strings.introTapStart)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create input view
        val overlay2 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introEditText)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create mode view
        val overlay3 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introSwitchMode)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create window views
        val overlay4 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introWindow1)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }
        val overlay5 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introWindow2)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }
        val overlay6 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introWindow3)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create close keyboard view
        val overlay7 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introCloseKeyboard)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create element view
        val overlay8 = layoutInflater.inflate(R.layout.layout_intro_window, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introElement)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create header view
        val overlay9 = layoutInflater.inflate(R.layout.layout_intro_top, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.text).setText(AppStrings.strings.introHeader)
            it.findViewById<Button>(R.id.skip_button).setText(AppStrings.strings.introSkip)
        }

        // Create end view
        val overlay10 = layoutInflater.inflate(R.layout.layout_intro_end, FrameLayout(this)).also {
            it.findViewById<TextView>(R.id.happy).setText(AppStrings.strings.introHappy)
            it.findViewById<TextView>(R.id.tap).setText(AppStrings.strings.introTapEnd)
        }

        // The add order sets the step order, and each overlay must stay paired with its target in
        // the same position.
        val targets = ArrayList<g_2>()
        val root = binding.root
        // Build the targets right away if the root is laid out, otherwise after its next layout
        if (v_2.g_2.c(root) && !root.isLayoutRequested) {
            // Create start target
            targets.add(g_2.a_2().apply {
                // The start and end targets pass no view to b(), unlike every other step.
                e(x7.a_2(0.0f))
                d(overlay)
            }.a())

            // Create input target
            targets.add(g_2.a_2().apply {
                b(binding.editText)
                e(x7.b_2(
                    binding.editText.height.toFloat(),
                    binding.editText.width.toFloat(),
                    binding.editText.height / 2.0f
                ))
                d(overlay2)
            }.a())

            // Create mode target
            targets.add(g_2.a_2().apply {
                b(binding.switchModeButton)
                // Integer width * 5 is computed first, then divided as a float. For example, a
                // width of 80 gives 400 / 4.0 = 100.0.
                e(x7.a_2(binding.switchModeButton.width * 5 / 4.0f))
                d(overlay3)
                c(FinishStepListener(this@MainActivity))
            }.a())

            // Create table target
            targets.add(g_2.a_2().apply {
                // The three introWindow targets use the same view and shape. They differ only in
                // overlay text and in the listeners attached to the second and third.
                b(binding.introWindow)
                e(x7.b_2(
                    binding.introWindow.height.toFloat(),
                    binding.introWindow.width.toFloat(),
                    0.0f
                ))
                d(overlay4)
            }.a())

            // Create table target2
            targets.add(g_2.a_2().apply {
                b(binding.introWindow)
                e(x7.b_2(
                    binding.introWindow.height.toFloat(),
                    binding.introWindow.width.toFloat(),
                    0.0f
                ))
                d(overlay5)
                c(IntroWindowStepListener(this@MainActivity))
            }.a())

            // Create table target3
            targets.add(g_2.a_2().apply {
                b(binding.introWindow)
                e(x7.b_2(
                    binding.introWindow.height.toFloat(),
                    binding.introWindow.width.toFloat(),
                    0.0f
                ))
                d(overlay6)
                c(IntroWindowEndListener(this@MainActivity))
            }.a())

            // Create close keyboard target
            targets.add(g_2.a_2().apply {
                b(binding.closeKeyboardButton)
                // For example, a height of 64 gives 576 / 8.0 = 72.0.
                e(x7.a_2(binding.closeKeyboardButton.height * 9 / 8.0f))
                d(overlay7)
                c(CloseKeyboardStepListener(this@MainActivity))
            }.a())

            // Create element target
            targets.add(g_2.a_2().apply {
                b(binding.introElm)
                e(x7.b_2(
                    binding.introElm.height.toFloat(),
                    binding.introElm.width.toFloat(),
                    0.0f
                ))
                d(overlay8)
            }.a())

            // Create header target
            targets.add(g_2.a_2().apply {
                b(binding.headerBackground)
                e(x7.b_2(
                    binding.headerBackground.height.toFloat(),
                    binding.headerBackground.width.toFloat(),
                    0.0f
                ))
                d(overlay9)
            }.a())

            // Create end target
            targets.add(g_2.a_2().apply {
                e(x7.a_2(0.0f))
                d(overlay10)
            }.a())

            c_2.a_2(this).apply {
                b(targets)
                // The color is read per call from the settings for this context, so a changed
                // setting applies on the next tour.
                d = AppSettings.forContext(this@MainActivity).spotlightColor
                b = 0L
            }.a().also { spotlight ->
                cacheHolder = spotlight
                spotlight.c()
            }
        } else {
            // Widths and heights are still 0 before the root is laid out, so building the targets
            // now would give zero-sized shapes. The listener receives the still-empty targets list
            // and all ten overlays in step order.
            root.addOnLayoutChangeListener(
                SpotlightLayoutChangeListener(
                    targets,
                    overlay,
                    this,
                    overlay2,
                    overlay3,
                    overlay4,
                    overlay5,
                    overlay6,
                    overlay7,
                    overlay8,
                    overlay9,
                    overlay10
                )
            )
        }
    }
}
