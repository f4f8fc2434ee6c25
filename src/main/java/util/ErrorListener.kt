package util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.brilavio.ui.ErrorLogger
import app.brilavio.ui.SnackbarHelper
import app.ui.AppStrings
import app.ui.PubChemManager
import app.ui.PubChemPack
import app.ui.reloadCoroutine
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.map.brilavio.FetchStatus
import com.map.michael.chemistry.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Error listener of the CID-by-formula request. A 404 (no compound has the formula) ends all four
 * requests with the not-found message; any other error marks them failed, so the next lookup asks
 * again. The compound is republished and saved either way.
 */
class ErrorListener(private val holder: MutableLiveData<PubChemPack>, private val manager: PubChemManager) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        ErrorLogger.logError(PubChemManager::class.java, "PubChemManager::class.java.simpleName", "CID request error: $error")
        // A 404 counts as finished, not failed, so the compound is not asked for again. Any other
        // error leaves it to be retried.
        val result = if (error.networkResponse?.statusCode == 404) FetchStatus.OK else FetchStatus.ERROR
        // The !! requires the holder to already have a value when the request fails.
        with(holder.value!!.pubChem.status) {
            formulaReq = result
            dataReq = result
            nameReq = result
            imageReq = result
        }
        showError(manager, error)
        // Assigning the same value again makes observers see the changed status.
        holder.value = holder.value
        (manager.context as CoroutineScope).launch(Dispatchers.IO) { reloadCoroutine(manager, holder) }
    }

    companion object {
        /** 404 gives the not-found message, no server the connection message, anything else the network error. */
        fun showError(manager: PubChemManager, error: VolleyError) {
            val message = when {
                // The 404 check comes first, so not-found takes priority over the other two
                // messages.
                error.networkResponse?.statusCode == 404 -> AppStrings.strings.notFound
                error is NoConnectionError -> AppStrings.strings.noInternet
                else -> AppStrings.strings.networkError
            }
            // Requires manager.context to be an AppCompatActivity whose layout has
            // edit_text_layout.
            SnackbarHelper.showSnackbar(manager.context as AppCompatActivity, R.id.edit_text_layout,
                "context as AppCompatActivity", message, Snackbar.LENGTH_LONG, 4)
        }
    }
}
