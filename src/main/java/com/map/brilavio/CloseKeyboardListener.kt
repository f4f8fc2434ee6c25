package com.map.brilavio

import v7.b_2

class CloseKeyboardListener(private val activity: MainActivity):b_2{
    override fun a() {
        // Runs on a(), the other callback than the page listeners use.
        activity.keyboardVisible = false
    }

    override fun b() {}
}
