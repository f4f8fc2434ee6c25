/*
 * Serves as four listeners and a SQL binding function that share two untyped fields. Each
 * constructor fills first and second with one pairing, and each callback casts them back to the
 * types it expects. A callback called on an instance built for another pairing throws
 * ClassCastException. onErrorResponse updates the PubChemPack statuses and shows a snackbar, then
 * reassigns the live data on Main so observers see the change, and starts reloadCoroutine on IO.
 */
package app.brilavio.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.preference.Preference
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.android.gms.tasks.OnSuccessListener
import com.map.michael.chemistry.R
import com.map.brilavio.FetchStatus
import com.map.brilavio.SettingsActivity
import app.ui.AppStrings
import app.ui.HistoryDialogClickListener
import app.ui.PageAdapter
import app.ui.PubChemManager
import app.ui.PubChemPack
import app.ui.TranslationManager
import app.ui.reloadCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One class for several callbacks; the constructor used decides what the two stored values are
class PairedCallback : Function<Any?, Any?>, Response.ErrorListener, Preference.OnPreferenceClickListener, OnSuccessListener<Void> {
    /**
     * Set once by whichever constructor ran, so its runtime type is the only record of which
     * pairing this instance holds.
     */
    @JvmField
    val first: Any

    @JvmField
    val second: Any

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = first as SettingsActivity.SettingsFragment
        val body = second as StringBuilder
        // The dialog shows the stored text under the references title, and its OK button uses
        // prefsListener.
        val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogStyle)
        builder.setTitle(AppStrings.strings.referencesLabel)
        builder.setMessage(body.toString())
        builder.setPositiveButton(AppStrings.strings.okLabel, HistoryDialogClickListener.prefsListener)
        builder.show()
        // Returning true tells the preference framework that the click was handled.
        return true
    }

    /**
     * The casts throw ClassCastException unless first is a (sql, arguments) pair and second a Function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(database: Any?): Any? {
        val query = first as Pair<String, List<Any?>>
        val function = second as Function<Any?, Any?>
        // The SQL text in the pair is compiled against the database argument, which must be a
        // SupportSQLiteDatabase.
        val statement = (database as SupportSQLiteDatabase).compileStatement(query.first)
        var position = 0
        var index = 0
        // Bind arguments by their runtime type; positions start at 1
        while (index < query.second.size) {
            val argument = query.second[index]
            position = index + 1
            // Only null, Long, Double, String and ByteArray are bound. A value of any other type
            // matches no branch, so its position is skipped.
            when (argument) {
                null -> statement.bindNull(position)
                is Long -> statement.bindLong(position, argument)
                is Double -> statement.bindDouble(position, argument)
                is String -> statement.bindString(position, argument)
                is ByteArray -> statement.bindBlob(position, argument)
            }
            // position is already index + 1, so for three arguments the positions are 1, 2 and 3.
            index = position
        }
        // The bound statement goes to the stored function, and that function's return value
        // becomes apply's result.
        return function.apply(statement)
    }

    /**
     * Pairing read by onTaskComplete.
     */
    constructor(manager: ReviewManager, adapter: PageAdapter) {
        first = manager
        second = adapter
    }

    /**
     * Pairing read by onSuccess.
     */
    constructor(context: Context, doOnEnd: () -> Unit) {
        first = context
        second = doOnEnd
    }

    /**
     * Pairing read by onPreferenceClick.
     */
    constructor(fragment: SettingsActivity.SettingsFragment, body: StringBuilder) {
        first = fragment
        second = body
    }

    /**
     * Pairing read by onErrorResponse.
     */
    constructor(res: MutableLiveData<PubChemPack>, pubChemManager: PubChemManager) {
        first = res
        second = pubChemManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun onErrorResponse(error: VolleyError) {
        val res = first as MutableLiveData<PubChemPack>
        val pubChemManager = second as PubChemManager
        // The message carries the VolleyError's text and is tagged with PubChemManager's simple
        // class name.
        ErrorLogger.logError(PubChemManager::class.java, "PubChemManager::class.java.simpleName", "CID request error: $error")
        val networkResponse = error.networkResponse
        // A 404 marks all four requests OK and shows notFound instead of an error.
        if (networkResponse != null && networkResponse.statusCode == 404) {
            // res.value is asserted non-null on every call, so an empty holder throws here.
            res.value!!.pubChem.status.formulaReq = FetchStatus.OK
            res.value!!.pubChem.status.dataReq = FetchStatus.OK
            res.value!!.pubChem.status.nameReq = FetchStatus.OK
            res.value!!.pubChem.status.imageReq = FetchStatus.OK
            // The snackbar is anchored on edit_text_layout in the manager's context, which must be
            // an AppCompatActivity. The last two arguments are passed through to ActivityUtils
            // unchanged.
            SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                "context as AppCompatActi\u2026                        )", AppStrings.strings.notFound, 0, 4)
        } else {
            // Any other error, including one with no networkResponse, sets all four statuses to
            // ERROR.
            res.value!!.pubChem.status.formulaReq = FetchStatus.ERROR
            res.value!!.pubChem.status.dataReq = FetchStatus.ERROR
            res.value!!.pubChem.status.nameReq = FetchStatus.ERROR
            res.value!!.pubChem.status.imageReq = FetchStatus.ERROR
            // The error's class picks the message: NoConnectionError gives noInternet, ServerError
            // and anything else networkError.
            if (error is NoConnectionError) {
                SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                    "context as AppCompatActi\u2026                        )", AppStrings.strings.noInternet, 0, 4)
            } else if (error is ServerError) {
                SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                    "context as AppCompatActi\u2026                        )", AppStrings.strings.networkError, 0, 4)
            } else {
                SnackbarHelper.showSnackbar(pubChemManager.context as AppCompatActivity, R.id.edit_text_layout,
                    "context as AppCompatActi\u2026                        )", AppStrings.strings.networkError, 0, 4)
            }
        }
        (pubChemManager.context as CoroutineScope).launch(Dispatchers.Main) { res.value = res.value }
        (pubChemManager.context as CoroutineScope).launch(Dispatchers.IO) { reloadCoroutine(pubChemManager, res) }
    }

    /**
     * This is not an interface override. It works only on an instance built with the ReviewManager
     * constructor.
     */
    fun onTaskComplete(task: Task<*>) {
        val manager = first as ReviewManager
        val adapter = second as PageAdapter
        // On success the review flow runs on the main thread after 3000 ms. On failure an exception carrying
        // the text of task.exception is reported.
        if (task.isSuccessful) {
            // The activity is read from the pager's view context when the delayed runnable runs,
            // not when it is posted. task.result must be a ReviewInfo.
            Handler(Looper.getMainLooper()).postDelayed({ manager.launchReviewFlow(adapter.viewPager.context as Activity, task.result as ReviewInfo) }, 3000L)
        } else {
            // If task.exception is null, Kotlin's nullable toString gives the message "null".
            Firebase.crashlytics.recordException(Exception(task.exception.toString()))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Void?) {
        val context = first as Context
        val doOnEnd = second as () -> Unit
        // The flag is set before doOnEnd; the strings are translated by SetupSuccessListener, the
        // download's full success step.
        TranslationManager.modelDownloaded.value = true
        doOnEnd()
    }
}
