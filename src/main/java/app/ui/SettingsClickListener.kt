/*
 * Click handler for the settings screen, chosen by what. A value of 0 shows the pro dialog listing
 * its benefits with a single accept button. A value of 1 gives a key-tap haptic and finishes the
 * activity. Any other value gives the haptic and asks the user to confirm a settings reset.
 */
package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.map.michael.chemistry.R
import com.map.brilavio.SettingsActivity

class SettingsClickListener(
    private val activity: SettingsActivity,
    private val what: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (what) {
            0 -> {
                val builder = MaterialAlertDialogBuilder(activity, R.style.DialogStyle)
                builder.setTitle("BrilaVio " + AppStrings.strings.proLabel)
                builder.setMessage(
                    "• " + AppStrings.strings.noAdsLabel + "\n\n• " +
                    AppStrings.strings.findEmpiricalFromSamples + "\n\n• " +
                    AppStrings.strings.supportMe
                )
                // Accept hands off to SettingsDialogListener with action 1; this dialog has no
                // cancel button and gives no haptic.
                builder.setPositiveButton(AppStrings.strings.yesPlease, SettingsDialogListener(activity, 1))
                builder.show()
            }
            1 -> {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                activity.finish()
            }
            else -> {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val builder = MaterialAlertDialogBuilder(activity, R.style.DialogStyle)
                builder.setTitle(AppStrings.strings.resetSettingsPrompt)
                // Reset uses SettingsDialogListener with action 0, and cancel uses the shared
                // SettingsDialogClickListener.settingsListener.
                builder.setPositiveButton(AppStrings.strings.resetLabel, SettingsDialogListener(activity, 0))
                builder.setNegativeButton(AppStrings.strings.cancelLabel, SettingsDialogClickListener.settingsListener)
                builder.show()
            }
        }
    }
}
