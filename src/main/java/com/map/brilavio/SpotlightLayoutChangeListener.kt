package com.map.brilavio

import android.view.View
import app.ui.AppSettings
import v7.c_2
import v7.g_2
import x7.a_2
import x7.b_2

class SpotlightLayoutChangeListener(private val targets:MutableList<g_2>, private val overlay:View, private val activity: MainActivity, private val overlay2:View, private val overlay3:View, private val overlay4:View, private val overlay5:View, private val overlay6:View, private val overlay7:View, private val overlay8:View, private val overlay9:View, private val overlay10:View):View.OnLayoutChangeListener{
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs once: sizes are read only after the first layout, so widths and heights are
        // non-zero.
        view.removeOnLayoutChangeListener(this)
        // Targets are added in display order; the first and last have no anchor view and a
        // zero-size a_2 shape.
        targets.add(
            g_2.a_2()
                .e(a_2(0f))
                .d(overlay)
                .a()
        )
        // Rounded shape matching the edit text, with corner radius half its height, e.g. 48 high
        // gives 24.
        targets.add(
            g_2.a_2()
                .b(activity.binding.editText)
                .e(
                    b_2(
                        activity.binding.editText.height.toFloat(),
                        activity.binding.editText.width.toFloat(),
                        activity.binding.editText.height/2f
                    )
                )
                .d(overlay2)
                .a()
        )
        targets.add(
            g_2.a_2()
                .b(activity.binding.switchModeButton)
                .e(a_2(activity.binding.switchModeButton.width * 5 / 4f))
                .d(overlay3)
                .c(FinishStepListener(activity))
                .a()
        )
        targets.add(
            g_2.a_2()
                .b(activity.binding.introWindow)
                .e(
                    b_2(
                        activity.binding.introWindow.height.toFloat(),
                        activity.binding.introWindow.width.toFloat(),
                        0f
                    )
                )
                .d(overlay4)
                .a()
        )
        // Same window and shape as the previous target, but PageOneListener moves the pager when
        // it finishes.
        targets.add(
            g_2.a_2()
                .b(activity.binding.introWindow)
                .e(
                    b_2(
                        activity.binding.introWindow.height.toFloat(),
                        activity.binding.introWindow.width.toFloat(),
                        0f
                    )
                )
                .d(overlay5)
                .c(PageOneListener(activity))
                .a()
        )
        targets.add(
            g_2.a_2()
                .b(activity.binding.introWindow)
                .e(
                    b_2(
                        activity.binding.introWindow.height.toFloat(),
                        activity.binding.introWindow.width.toFloat(),
                        0f
                    )
                )
                .d(overlay6)
                .c(PageTwoListener(activity))
                .a()
        )
        targets.add(
            g_2.a_2()
                .b(activity.binding.closeKeyboardButton)
                .e(a_2(activity.binding.closeKeyboardButton.height * 9 / 8f))
                .d(overlay7)
                .c(CloseKeyboardListener(activity))
                .a()
        )
        targets.add(
            g_2.a_2()
                .b(activity.binding.introElm)
                .e(
                    b_2(
                        activity.binding.introElm.height.toFloat(),
                        activity.binding.introElm.width.toFloat(),
                        0f
                    )
                )
                .d(overlay8)
                .a()
        )
        targets.add(
            g_2.a_2()
                .b(activity.binding.headerBackground)
                .e(
                    b_2(
                        activity.binding.headerBackground.height.toFloat(),
                        activity.binding.headerBackground.width.toFloat(),
                        0f
                    )
                )
                .d(overlay9)
                .a()
        )
        targets.add(
            g_2.a_2()
                .e(a_2(0f))
                .d(overlay10)
                .a()
        )
        val spotlightBuilder = c_2.a_2(activity)
        // Receives the list after all ten targets are added; the order above is the tour order.
        spotlightBuilder.b(targets)
        // Overlay colour from the settings, no duration
        spotlightBuilder.d = AppSettings.get(activity).overlayColor
        spotlightBuilder.b = 0L
        activity.spotlight = spotlightBuilder.a()
        // Assigned to the activity before c() is called so the listeners can reach it.
        activity.spotlight.c()
    }
}
