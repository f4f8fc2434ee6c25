/*
 * Runs once before the pager draws. It returns to the requested page without bounce, sets
 * animateUp from the intent's "y" plus an offset versus the card panel, animates the panels in,
 * tints the card and starts the transition.
 */
package com.map.brilavio

import android.view.View
import app.brilavio.ui.DpUtil

class PreDrawAction(view: View, private val activity: ModalElementActivity, private val pageColors: List<Int>) : Runnable {
    override fun run() {
        activity.skipBounce = true
        activity.binding.elementViewPager.setCurrentItem(activity.index, false)
        val y = activity.intent.getFloatExtra("y", 0.0f) + DpUtil.toPx(1, 16f).toInt()
        activity.animateUp = y > activity.binding.cardPanel.y
        activity.animatePanels(true)
        activity.binding.cardBackground.background.setTint(pageColors[activity.index])
        activity.startPostponedEnterTransition()
    }
}
