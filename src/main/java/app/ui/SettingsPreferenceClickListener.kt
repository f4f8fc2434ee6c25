/*
 * Handles taps on four settings entries with one listener class, branching on a kind code given at
 * construction. Code 0 re-arms the intro and closes the screen, 1 opens the app's store listing, 2
 * shows an acknowledgements dialog, and any other value opens the developer's store page. Store
 * links try the market scheme first and fall back to a web address when no app can open it. Every
 * branch returns true, marking the click as handled.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.net.toUri
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.map.michael.chemistry.R
import com.map.brilavio.SettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class SettingsPreferenceClickListener(
    private val fragment: SettingsActivity.SettingsFragment,
    private val kind: Int,
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> { // Replay Tutorial
                // This stores intro = true in the default preferences; apply() commits it in the
                // background without blocking the click.
                PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                    .edit()
                    .putBoolean("intro", true)
                    .apply()
                // The flag is set before finish() so it is already true when the screen closes.
                TransitionFlags.flagTertiary = true
                fragment.requireActivity().finish()
                return true
            }

            1 -> { // Try Intent (rate app)
                try {
                    // The event is logged once, before the first launch attempt, so the web
                    // fallback does not log it again.
                    Firebase.analytics.logEvent("reviewPref", null)
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=${fragment.requireContext().packageName}".toUri()
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // ActivityNotFoundException means no app handles the market scheme, so the
                    // same package id is opened as a web page instead.
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=${fragment.requireContext().packageName}".toUri()
                        )
                    )
                }
                return true
            }

            2 -> { // Show Acknowledgements
                // The message joins three AppStrings texts with blank lines and ends with a fixed
                // sign-off. The close button uses the shared
                // SettingsDialogClickListener.resetListener.
                val dialog = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogStyle).apply {
                    setTitle(AppStrings.strings.acknowledgementsTitle)
                    setMessage(
                        AppStrings.strings.thankYouMessage + "\n\n" +
                                AppStrings.strings.consultantThanks + "\n\n" +
                                AppStrings.strings.familyThanks + "\n\n\u2764\ufe0f Alex")
                    setPositiveButton(
                        AppStrings.strings.closeButtonText, SettingsDialogClickListener.resetListener
                    )
                }
                dialog.show()
                return true
            }

            else -> { // Open Store
                // This uses the same market-then-web fallback as kind 1, but for the developer
                // page and without an analytics event.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://dev?id=DEVELOPER_ID".toUri()
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/dev?id=DEVELOPER_ID".toUri()
                        )
                    )
                }
                return true
            }
        }
    }
}
