/*
 * A Runnable that puts the held view's horizontal translation back to zero when run.
 */
package com.map.brilavio

import android.view.View

class ResetTranslationRunnable(private val view:View): Runnable{
    override fun run() {
        view.translationX = 0f
    }
}
