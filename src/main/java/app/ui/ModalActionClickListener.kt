/*
 * Click handler for ModalEmpiricalActivity whose behaviour is fixed by an integer chosen at
 * construction. 0 finishes after the transition. 1 opens a dialog listing the pro features, with
 * DialogActionListener on the positive button. 2 runs animateTransition(true, true) if the
 * activity's entered flag is set and otherwise finishes. Any other value animates only when
 * entered and does nothing otherwise.
 */
package app.ui

import android.view.View

import com.map.michael.chemistry.R
import com.map.brilavio.ModalEmpiricalActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ModalActionClickListener(
    private val activity: ModalEmpiricalActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val modal: ModalEmpiricalActivity = this.activity
                modal.finishAfterTransition()
            }
            1 -> {
                val modal: ModalEmpiricalActivity = this.activity
                val builder = MaterialAlertDialogBuilder(modal, R.style.DialogStyle)
                // Title and message are built from AppStrings.strings at click time, so they show
                // whatever strings are current when the dialog opens.
                builder.setTitle("BrilaVio " + AppStrings.strings.proLabel)
                builder.setMessage("• " +
                        AppStrings.strings.noAdsLabel +
                        "\n\n• " +
                        AppStrings.strings.findEmpiricalFromSamples +
                        "\n\n• " +
                        AppStrings.strings.supportMe)
                builder.setPositiveButton(AppStrings.strings.yesPlease,
                    DialogActionListener(modal))
                builder.show()
            }
            2 -> {
                val modal: ModalEmpiricalActivity = this.activity
                if (modal.entered) {
                    modal.animateTransition(true, true)
                } else {
                    modal.finishAfterTransition()
                }
            }
            else -> {
                val modal: ModalEmpiricalActivity = this.activity
                if (modal.entered) {
                    modal.animateTransition(true, true)
                }
            }
        }
    }
}
