/*
 * Handles the settings dialogs' confirm button. With kind 0 it wipes the stored preferences,
 * writes the defaults from R.xml.preferences, resets the night mode, recreates the activity and
 * sets TransitionFlags.flagSecondary. Any other kind opens the app's store page. For that, it
 * tries the market: URI first and falls back to the web URL.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.map.michael.chemistry.R
import com.map.brilavio.SettingsActivity

class SettingsDialogListener(private val activity: SettingsActivity,
                             private val kind: Int)
    : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, i: Int) {
        when(kind){
            0 -> {
                // Reset all preferences to their defaults
                PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().apply()
                // readAgain is true so the defaults are written again even if they were applied
                // before; after clear() the keys would otherwise stay missing.
                PreferenceManager.setDefaultValues(activity, R.xml.preferences, true)
                AppCompatDelegate.setDefaultNightMode(-1)
                // Recreating rebuilds the screen so the reset values and night mode take effect.
                activity.recreate()
                TransitionFlags.flagSecondary = true
            }
            else -> {
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.map.brilavio")
                    ))
                } catch (e: android.content.ActivityNotFoundException) {
                    // Used when no app handles the market: URI.
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.map.brilavio")
                    ))
                }
            }
        }
    }
}
