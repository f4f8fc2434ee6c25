/*
 * Click handler for the history screen, chosen by what. A value of 0 gives a key-tap haptic and
 * finishes the activity with its exit transition; any other value gives the haptic and opens a
 * dialog asking to confirm clearing the history.
 */
package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.map.michael.chemistry.R
import com.map.brilavio.HistoryActivity

class HistoryClickListener(
    private val activity: HistoryActivity,
    private val what: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (what) {
            0 -> {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                activity.finishAfterTransition()
            }
            else -> {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val builder = MaterialAlertDialogBuilder(activity, R.style.DialogStyle)
                builder.setTitle(AppStrings.strings.clearHistoryPrompt)
                // Clear goes to a DialogActionListener bound to this activity, and cancel uses the
                // shared HistoryDialogClickListener.historyListener instance.
                builder.setPositiveButton(AppStrings.strings.clearLabel, DialogActionListener(activity))
                builder.setNegativeButton(AppStrings.strings.cancelLabel, HistoryDialogClickListener.historyListener)
                builder.show()
            }
        }
    }
}
