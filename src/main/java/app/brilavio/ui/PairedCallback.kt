package app.brilavio.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import com.google.android.gms.tasks.OnSuccessListener
import com.map.michael.chemistry.R
import com.map.brilavio.FetchStatus
import com.map.brilavio.SettingsActivity
import app.ui.AppStrings
import app.ui.CompoundHolder
import app.ui.DismissListener
import app.ui.HistoryDialogClickListener
import app.ui.HistoryStore
import app.ui.PageAdapter
import app.ui.PubChemCidTask
import app.ui.PubChemManager
import app.ui.PubChemNameTask
import app.ui.TranslationManager

// One class for several callbacks; the constructor used decides what the two stored values are
class PairedCallback : m.a_2, q1.q_2.a_2, Preference.OnPreferenceClickListener, OnSuccessListener<Void> {
    @JvmField
    val first: Any

    @JvmField
    val second: Any

    /**
     * Runs only for instances built with the settings fragment and StringBuilder constructor.
     * Returning true marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = first as SettingsActivity.SettingsFragment
        // The dialog text is the builder's contents at click time, so later appends still show up.
        val body = second as StringBuilder
        val builder = d3.b_2(fragment.requireContext(), R.style.DialogStyle)
        builder.a.d = AppStrings.strings.settingsDialogTitle
        builder.a.f = body.toString()
        builder.j(AppStrings.strings.ok, HistoryDialogClickListener.prefsListener)
        builder.h()
        return true
    }

    /**
     * The casts throw ClassCastException unless first is a g_2.b_2 and second an m.a_2.
     */
    override fun apply(database: Any?): Any? {
        val query = first as g_2.b_2
        val function = second as m.a_2
        val statement = (database as g1.a_2).B(query.a)
        var i = 0
        var i2 = 0
        // Bind arguments by their runtime type; positions start at 1
        while (i2 < query.b.size) {
            val o = query.b[i2]
            i = i2 + 1
            // Arguments of any other type, such as Int, match no branch and are skipped.
            when (o) {
                null -> statement.H(i)
                is Long -> statement.n0(i, o.toLong())
                is Double -> statement.K(i, o as Double)
                is String -> statement.s(i, o as String)
                is ByteArray -> statement.w0(i, o as ByteArray)
            }
            // i is already i2 + 1, so for three arguments the positions are 1, 2 and 3.
            i2 = i
        }
        return function.apply(statement)
    }

    /**
     * Each constructor fixes which callback method can cast first and second without failing.
     */
    constructor(manager: j6.b_2, adapter: PageAdapter) {
        first = manager
        second = adapter
    }

    constructor(context: Context, doOnEnd: () -> Unit) {
        first = context
        second = doOnEnd
    }

    constructor(fragment: SettingsActivity.SettingsFragment, body: StringBuilder) {
        first = fragment
        second = body
    }

    constructor(res: androidx.lifecycle.q_2<CompoundHolder>, pubChemManager: PubChemManager) {
        first = res
        second = pubChemManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(error: q1.v_2) {
        val res = first as androidx.lifecycle.q_2<CompoundHolder>
        val pubChemManager = second as PubChemManager
        ErrorLogger.logError(PubChemManager::class.java, "PubChemManager::class.java.simpleName", "CID request error: $error")
        val networkResponse = error.a
        // A 404 marks all four requests OK and shows compoundNotFound instead of an error.
        if (networkResponse != null && networkResponse.a == 404) {
            // res.d() is asserted non-null on every call, so an empty holder throws here.
            res.d()!!.pubChem.status.setFormulaReq(FetchStatus.OK)
            res.d()!!.pubChem.status.setDataReq(FetchStatus.OK)
            res.d()!!.pubChem.status.setNameReq(FetchStatus.OK)
            res.d()!!.pubChem.status.setImageReq(FetchStatus.OK)
            // This needs an AppCompatActivity context and an edit_text_layout view, otherwise it
            // throws.
            SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                "context as AppCompatActi\u2026                        )", AppStrings.strings.compoundNotFound, 0, 4)
        } else {
            res.d()!!.pubChem.status.setFormulaReq(FetchStatus.ERROR)
            res.d()!!.pubChem.status.setDataReq(FetchStatus.ERROR)
            res.d()!!.pubChem.status.setNameReq(FetchStatus.ERROR)
            res.d()!!.pubChem.status.setImageReq(FetchStatus.ERROR)
            // The error's class picks the message: q1.u_2 gives connectionError, q1.m_2
            // serverError, and anything else unknownError.
            if (error is q1.u_2) {
                SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                    "context as AppCompatActi\u2026                        )", AppStrings.strings.connectionError, 0, 4)
            } else if (error is q1.m_2) {
                SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                    "context as AppCompatActi\u2026                        )", AppStrings.strings.serverError, 0, 4)
            } else {
                SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                    "context as AppCompatActi\u2026                        )", AppStrings.strings.unknownError, 0, 4)
            }
        }
        // Both tasks start after either branch, whatever the error was.
        g7.b_2.e(pubChemManager.context as a8.x_2, c8.l_2.a, null, PubChemCidTask(res, null), 2, null)
        g7.b_2.e(pubChemManager.context as a8.x_2, a8.e0_2.b, null, PubChemNameTask(pubChemManager, res, null), 2, null)
    }

    fun onTaskComplete(task: d4.l_2<*>) {
        val manager = first as j6.b_2
        val adapter = second as PageAdapter
        // On success e_2 runs on the main thread after 3000 ms. On failure an exception carrying
        // the text of task.d() is reported.
        if (task.f()) {
            Handler(Looper.getMainLooper()).postDelayed(androidx.emoji2.text.e_2(manager, adapter, task), 3000L)
        } else {
            d.i_2.a(n5.a_2.a).a(Exception(task.d().toString()))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Void?) {
        // The context must be an AppCompatActivity, because line 133 casts it.
        val context = first as Context
        val doOnEnd = second as () -> Unit
        // The flag is set before the history store call.
        TranslationManager.modelDownloaded.j(true)
        HistoryStore.shared.e(context as AppCompatActivity, DismissListener(context, doOnEnd))
    }
}
