package com.map.brilavio

import v7.b_2

class FinishStepListener(private val activity: MainActivity):b_2{
    override fun a() {}
    /**
     * b() fires for the switch mode target and ends the intro.
     */
    override fun b() {
        activity.finishIntro()
    }
}
