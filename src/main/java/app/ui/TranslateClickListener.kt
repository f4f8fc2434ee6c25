/*
 * Handles the confirm button of a language dialog. It resets the translatable strings and element
 * state to defaults, sets the target language, and shows a progress dialog the user can send to
 * the background. It then swaps in a new translator client and downloads its model. Success goes
 * to SetupSuccessListener with the dialog and finish callback, and failure goes to
 * TranslationFailureListener.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import app.brilavio.ui.TranslationFailureListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.map.michael.chemistry.R
import kotlin.jvm.internal.Ref

class TranslateClickListener(
    private val context: Context,
    private val pageAdapter: PageAdapter,
    private val languageCode: String,
    private val translatorOptions: TranslatorOptions,
    private val wifiOnly: Ref.BooleanRef,
    private val elements: List<Element>,
    private val onFinished: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        PubChemManager.getSingleton(context).loadCache()
        pageAdapter.restoreState()
        // Start again from the default strings before translating them
        AppStrings.strings = AppStrings.StringTable()
        // A fresh store replaces any state kept for the previous language.
        AppStrings.stateHolder = ElementStore()
        TranslationManager.language = languageCode
        var progressBar = MaterialAlertDialogBuilder(context, R.style.DialogStyle)
        progressBar.setTitle("Translating...")
        progressBar.setMessage("This may take a minute")
        progressBar.setPositiveButton("Background", HistoryDialogClickListener.closeListener)
        var alertDialog = progressBar.show()
        val translator = TranslationManager.translator
        // Close the old client before its reference is overwritten, so it is not left open.
        translator?.close()
        TranslationManager.translator = Translation.getClient(translatorOptions)
        // When wifiOnly is set, the model download waits for Wi-Fi; otherwise no download
        // conditions apply.
        var conditions = if (wifiOnly.element) DownloadConditions.Builder().requireWifi().build() else DownloadConditions.Builder().build()
        TranslationManager.translator!!.downloadModelIfNeeded(conditions).addOnSuccessListener(
            SetupSuccessListener(context, elements, alertDialog, onFinished)
        ).addOnFailureListener(TranslationFailureListener(context))
    }
}
