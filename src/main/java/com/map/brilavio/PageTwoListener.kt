package com.map.brilavio

import com.takusemba.spotlight.OnTargetListener

class PageTwoListener(private val activity: MainActivity):OnTargetListener{
    override fun onStarted() {}
    /**
     * Animates the pager to index 2 when this target's onEnded() callback fires.
     */
    override fun onEnded() {activity.binding.pager.setCurrentItem(2,true)}
}
