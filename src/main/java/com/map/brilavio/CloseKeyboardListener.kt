package com.map.brilavio

import com.takusemba.spotlight.OnTargetListener

class CloseKeyboardListener(private val activity: MainActivity):OnTargetListener{
    override fun onStarted() {
        // Runs on onStarted(), the other callback than the page listeners use.
        activity.keyboardVisible = false
    }

    override fun onEnded() {}
}
