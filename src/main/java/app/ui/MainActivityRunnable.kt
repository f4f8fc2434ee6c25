/*
 * Runs one of four MainActivity UI updates chosen by index. 0 ends loading, 1 shows the progress
 * bar only if input is still locked, 2 shows text3, and any other index shows text1.
 */
package app.ui

import android.view.View
import com.map.brilavio.MainActivity

class MainActivityRunnable(private val activity: MainActivity, private val index: Int) : Runnable {
        override fun run() {
            when (index) {
                0 -> {
                    activity.setLoading(false)
                }
                1 -> {
                    if (activity.inputLocked) {
                        activity.binding.progressBar.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    activity.binding.text3.visibility = View.VISIBLE
                }
                else -> {
                    activity.binding.text1.visibility = View.VISIBLE
                }
            }
        }
    }
