package com.map.brilavio

import com.takusemba.spotlight.OnTargetListener

class PageOneListener(private val activity: MainActivity):OnTargetListener{
    override fun onStarted() {}
    /**
     * Animates the pager to index 1 when this target's onEnded() callback fires.
     */
    override fun onEnded() {activity.binding.pager.setCurrentItem(1,true)}
}
