/*
 * Handles a dialog button click in one of two ways, chosen by the constructor that built it. Built
 * with a HistoryActivity, it returns result code 222 and finishes that activity. Built with a
 * ModalEmpiricalActivity, it opens the app's store listing. Only the lateinit field for the chosen
 * kind is set, and onClick reads only that one.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.map.brilavio.HistoryActivity
import com.map.brilavio.ModalEmpiricalActivity

class DialogActionListener : DialogInterface.OnClickListener {

    /**
     * 0 from the HistoryActivity constructor, 1 from the ModalEmpiricalActivity one; onClick
     * branches on it.
     */
    private var kind : Int

    private lateinit var activityHistory: HistoryActivity
    private lateinit var activityModal: ModalEmpiricalActivity

    constructor(activity: HistoryActivity){
        kind = 0
        activityHistory = activity
    }
    constructor(activity: ModalEmpiricalActivity){
        kind = 1
        activityModal = activity
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind){
            0 -> {
                activityHistory.setResult(222)
                activityHistory.finish()
            }
            1 -> {
                try {
                    activityModal.startActivity(
                        Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.map.brilavio")))
                } catch (e: android.content.ActivityNotFoundException) {
                    // Reached when no installed app handles the market: URI, so the https store
                    // page opens instead.
                    activityModal.startActivity(
                        Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.map.brilavio")))
                }
            }
        }
    }
}
