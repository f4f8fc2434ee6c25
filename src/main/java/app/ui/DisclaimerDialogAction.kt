/*
 * When invoked with a language, closes the current dialog and opens a follow-up disclaimer dialog
 * whose title and button label come from AppStrings. The caller's doOnEnd is held back until that
 * second dialog goes away, so whatever follows runs only after the notice has been shown and
 * closed.
 */
package app.ui

import android.content.Context
import com.map.michael.chemistry.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// Tags: KotlinLambda
class DisclaimerDialogAction(
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val context: Context,
    private val doOnEnd: () -> Unit
) : (String) -> Unit {
    override fun invoke(selectedLanguage: String) {
        dialog.dismiss()

        MaterialAlertDialogBuilder(context, R.style.DialogStyle)
            .setTitle(AppStrings.strings.translationComplete)
            .setMessage(buildString {
                append("BrilaVio was designed by an English speaker, so there may be typos in other languages, sorry.\n\n")
                append("You can change language in the settings.\n\n")
                append(context.getString(R.string.translate_disclaimer))
            })
            .setPositiveButton(AppStrings.strings.okLabel, HistoryDialogClickListener.closeListener)
            .setOnDismissListener(DismissCallback(doOnEnd))
            .show()
    }
}
