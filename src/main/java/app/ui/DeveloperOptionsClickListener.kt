/*
 * Dialog button handler that opens the system developer settings screen; if starting it throws, it
 * shows the three animation scale values in a message instead and records the exception with
 * Crashlytics.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class DeveloperOptionsClickListener(
    private val context: Context,
    private val durationScale: Float,
    private val transitionScale: Float,
    private val windowScale: Float
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            ContextCompat.startActivity(context, intent, null)
        } catch (e: Exception) {
            // Needs context to be an Activity, since the message is attached to that activity's
            // content view.
            ActivityUtils.showMessage("No developer options\nDuration: $durationScale\nTransition: $transitionScale\nWindow $windowScale", (context as android.app.Activity).findViewById(android.R.id.content))
            Firebase.crashlytics.recordException(e)
        }
    }
}
