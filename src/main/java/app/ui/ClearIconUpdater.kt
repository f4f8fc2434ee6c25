/*
 * Puts the example button into a clear state or an examples state, based on the clearMode flag
 * fixed at construction. Each state sets a matching accessibility description and icon. As a
 * Runnable, it can be posted to run later.
 */
package app.ui

import com.map.michael.chemistry.R
import com.map.brilavio.MainActivity

class ClearIconUpdater(private val activity: MainActivity, private val clearMode: Boolean):
    Runnable {
    override fun run() {
        if (clearMode) {
            activity.binding.exampleButton.contentDescription = "Clear"
        } else {
            activity.binding.exampleButton.contentDescription = "Examples"
        }
        activity.binding.exampleButton.setImageResource(
            if (clearMode) {
                R.drawable.ic_clear
            } else {
                R.drawable.ic_info
            }
        )
    }
}
