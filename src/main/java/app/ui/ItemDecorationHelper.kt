package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.map.brilavio.HistoryActivity

/**
 * The history screen draws behind the system bars: the header image moves below the top bar, and
 * the list starts below the header image and ends above the bottom bar.
 */
class ItemDecorationHelper(
    private val activity: HistoryActivity,
    private val topIconHeight: Float,
    private val verticalIconPadding: Float
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imageLayoutParams = activity.binding.headerImage.layoutParams as ConstraintLayout.LayoutParams
        // The header sits padding below the top bar: a 24 px bar and 8 px padding give 32 px.
        imageLayoutParams.topMargin = systemBars.top + verticalIconPadding.toInt()
        // Reassigning layoutParams makes the new margin take effect.
        activity.binding.headerImage.layoutParams = imageLayoutParams
        // The top padding clears the bar, the icon and padding on both sides: 24 + 48 + 8 * 2 = 88
        // px. The bottom padding equals the bottom bar.
        view.setPadding(0, (systemBars.top + topIconHeight + verticalIconPadding * 2).toInt(), 0, systemBars.bottom)
        // The insets are returned unchanged, so they are not consumed here.
        return insets
    }
}
