/*
 * On a long press in name mode, shows the text and enters the special key at the pressed view's
 * position in numberKeys; the press is always consumed.
 */
package app.ui

import android.view.View
import com.map.brilavio.MainActivity
import com.map.brilavio.SearchMode

class NameKeyLongClickListener(val activity: MainActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        if (activity.currentMode == SearchMode.NAME) {
            activity.setTextShown(true)
            activity.keyClicked(
                activity.nameSpecialKeys[activity.numberKeys.indexOf(view)],
            )
        }
        return true
    }

}
