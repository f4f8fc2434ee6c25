package app.brilavio.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.ActivityUtils

object SnackbarHelper {
    // Finds the view by id (failing with the given expression text when missing) and shows the message on it
    @JvmStatic
    fun showSnackbar(activity: AppCompatActivity, id: Int, viewExpression: String, message: String, duration: Int, flags: Int) {
        // A missing view throws NullPointerException naming viewExpression, so null never reaches
        // the snackbar.
        val view = activity.findViewById<View>(id) ?: throw NullPointerException("$viewExpression must not be null")
        ActivityUtils.showSnackbar(message, view, duration, flags)
    }
}
