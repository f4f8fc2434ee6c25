/*
 * Waits for one layout pass of the view it is attached to, then builds the intro's spotlight tour
 * from the anchor views' measured widths and heights. It appends ten targets to the passed list,
 * pairing each with one of the ten overlay views, and some targets carry listeners that act on the
 * activity when their step starts or ends. The Spotlight is then built from that list, stored on
 * the activity and started.
 */
package com.map.brilavio

import android.view.View
import app.ui.AppSettings
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle

class SpotlightLayoutChangeListener(private val targets:MutableList<Target>, private val overlay:View, private val activity: MainActivity, private val overlay2:View, private val overlay3:View, private val overlay4:View, private val overlay5:View, private val overlay6:View, private val overlay7:View, private val overlay8:View, private val overlay9:View, private val overlay10:View):View.OnLayoutChangeListener{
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
        // Unregistered at once so that a later layout pass can't append another ten targets and
        // start a second spotlight.
        view.removeOnLayoutChangeListener(this)
        // Targets are added in display order; the first and last have no anchor view and a
        // zero-size circle.
        targets.add(
            Target.Builder()
                .setShape(Circle(0f))
                .setOverlay(overlay)
                .build()
        )
        // RoundedRectangle takes height, width and corner radius; a radius of half the height
        // rounds the ends fully, so a 48 px high field gets a radius of 24.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.editText)
                .setShape(
                    RoundedRectangle(
                        activity.binding.editText.height.toFloat(),
                        activity.binding.editText.width.toFloat(),
                        activity.binding.editText.height/2f
                    )
                )
                .setOverlay(overlay2)
                .build()
        )
        // The radius is five quarters of the button width, so the circle reaches past the button:
        // a 40 px wide button gives 200 / 4f = 50. Dividing by 4f keeps the fraction, so 41 px
        // gives 51.25.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.switchModeButton)
                .setShape(Circle(activity.binding.switchModeButton.width * 5 / 4f))
                .setOverlay(overlay3)
                .setOnTargetListener(FinishStepListener(activity))
                .build()
        )
        // This target and the next two frame the whole introWindow with square corners; they
        // differ only in overlay and listener, and this one has no listener.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.introWindow)
                .setShape(
                    RoundedRectangle(
                        activity.binding.introWindow.height.toFloat(),
                        activity.binding.introWindow.width.toFloat(),
                        0f
                    )
                )
                .setOverlay(overlay4)
                .build()
        )
        // When this step ends, its listener animates the pager to index 1, just before the next
        // introWindow step.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.introWindow)
                .setShape(
                    RoundedRectangle(
                        activity.binding.introWindow.height.toFloat(),
                        activity.binding.introWindow.width.toFloat(),
                        0f
                    )
                )
                .setOverlay(overlay5)
                .setOnTargetListener(PageOneListener(activity))
                .build()
        )
        // In the same way, ending this step animates the pager to index 2.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.introWindow)
                .setShape(
                    RoundedRectangle(
                        activity.binding.introWindow.height.toFloat(),
                        activity.binding.introWindow.width.toFloat(),
                        0f
                    )
                )
                .setOverlay(overlay6)
                .setOnTargetListener(PageTwoListener(activity))
                .build()
        )
        // The radius is nine eighths of the button height, so 32 px gives 36; this target's
        // listener sets keyboardVisible to false when the step starts.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.closeKeyboardButton)
                .setShape(Circle(activity.binding.closeKeyboardButton.height * 9 / 8f))
                .setOverlay(overlay7)
                .setOnTargetListener(CloseKeyboardListener(activity))
                .build()
        )
        // introElm is framed at its measured size with square corners.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.introElm)
                .setShape(
                    RoundedRectangle(
                        activity.binding.introElm.height.toFloat(),
                        activity.binding.introElm.width.toFloat(),
                        0f
                    )
                )
                .setOverlay(overlay8)
                .build()
        )
        // The header background gets the same square-cornered frame.
        targets.add(
            Target.Builder()
                .setAnchor(activity.binding.headerBackground)
                .setShape(
                    RoundedRectangle(
                        activity.binding.headerBackground.height.toFloat(),
                        activity.binding.headerBackground.width.toFloat(),
                        0f
                    )
                )
                .setOverlay(overlay9)
                .build()
        )
        targets.add(
            Target.Builder()
                .setShape(Circle(0f))
                .setOverlay(overlay10)
                .build()
        )
        // setTargets receives the same list appended to above, so any targets already in it come
        // first.
        val spotlightBuilder = Spotlight.Builder(activity)
        spotlightBuilder.setTargets(targets)
        // Overlay colour from the settings, no duration
        spotlightBuilder.setBackgroundColor(AppSettings.forContext(activity).overlayColor)
        spotlightBuilder.setDuration(0L)
        activity.spotlight = spotlightBuilder.build()
        // Assigned to the activity before start() is called so the listeners can reach it.
        activity.spotlight.start()
    }
}
