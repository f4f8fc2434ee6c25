/*
 * Window insets listener for the settings screen: the footer gets a bottom margin equal to the
 * system bar bottom inset, and the header gets a top margin of the top inset plus half the action
 * bar height.
 */
package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.map.brilavio.SettingsActivity

class InsetsMarginListener(
    private val activity: SettingsActivity,
    private val actionBarHeight: Float
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val footerLayoutParams = activity.binding.footer.layoutParams as ConstraintLayout.LayoutParams
        footerLayoutParams.setMargins(0, 0, 0, systemBars.bottom)
        val headerLayoutParams = activity.binding.header.layoutParams as ConstraintLayout.LayoutParams
        // For example, a top inset of 24 and a height of 55 give 24 + 27.5 = 51.5, which toInt
        // truncates to 51.
        headerLayoutParams.setMargins(0, (systemBars.top + actionBarHeight / 2).toInt(), 0, 0)
        return insets
    }
}
