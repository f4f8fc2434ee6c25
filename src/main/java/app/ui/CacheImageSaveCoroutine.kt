/*
 * Writes a bitmap as PNG into the app cache directory under the given name, logs the outcome and
 * reports any exception to Crashlytics. On failure it marks the image request in the live data as
 * ERROR and posts a live data refresh on the main thread.
 */
package app.ui

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.map.brilavio.FetchStatus

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CacheImageSaveCoroutine(
    app: PubChemManager,
    bitmap: Bitmap,
    imageName: String,
    data: MutableLiveData<PubChemPack>,
    history: PubChemEntry
) {
    val context = app.context
    val imgFile = File(context.getCacheDir(), imageName)
    var output = false
    try {
        val out = FileOutputStream(imgFile)
        out.use { // closed also when the write throws
        // PNG is lossless, so the quality argument 0 is ignored by compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, out)
        out.close()
        }
        ActivityUtils.logInfo(
            "Wrote image \"" + imageName + "\" to cache", "Image Cache Store"
        )
        output = true
    } catch (e: Exception) {
        ActivityUtils.logWarning("Could not write to cache: " + imageName, "Image Cache Store")
        Firebase.crashlytics.recordException(e)
    }
    if (!output) {
        data.value!!.pubChem.status.imageReq = FetchStatus.ERROR
        (context as CoroutineScope).launch(Dispatchers.Main) {
            LiveDataUpdater.refreshLiveData(Unit, data)
        }
    }
    // Runs after both success and failure, so the saved history entry keeps any ERROR status set
    // above.
    history.data = data.value!!.pubChem
    app.database.saveItem(history)
}
