/*
 * When run, marks the pager ready and sets its offscreen page limit to 3.
 */
package com.map.brilavio

class OffscreenPageLimitRunnable(private val activity: MainActivity): Runnable{
    override fun run() {
        activity.pagerReady = true
        activity.binding.pager.offscreenPageLimit = 3
    }
}
