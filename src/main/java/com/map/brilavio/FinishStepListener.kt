package com.map.brilavio

import com.takusemba.spotlight.OnTargetListener

class FinishStepListener(private val activity: MainActivity):OnTargetListener{
    override fun onStarted() {}
    /**
     * onEnded() fires for the switch mode target and ends the intro.
     */
    override fun onEnded() {
        activity.finishIntro()
    }
}
