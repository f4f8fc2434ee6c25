/*
 * On the first layout change it sees, puts the activity's saved layout transition back on the
 * content container.
 */
package com.map.brilavio

import android.view.View

class LayoutTransitionRestoreListener(private val activity: MainActivity):View.OnLayoutChangeListener{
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
        // Unregistered first, so later layout passes don't reassign the transition.
        view.removeOnLayoutChangeListener(this)
        activity.binding.contentContainer.layoutTransition = activity.layoutTransition
    }
}
