package app.ui

import android.content.Context
import android.content.DialogInterface
import callback.TranslationFailureListener
import com.google.mlkit.nl.translate.d
import com.google.mlkit.nl.translate.f
import com.map.michael.chemistry.R
import dialog.StyledDialogBuilder
import download.DownloadRequirements
import kotlin.jvm.internal.Ref

class TranslateClickListener(
    private val context: Context,
    private val pageAdapter: PageAdapter,
    private val languageCode: String,
    private val translatorOptions: f,
    private val wifiOnly: Ref.BooleanRef,
    private val elements: List<String>,
    private val onFinished: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Cache and page state are restored before strings are reset, so the UI starts translation
        // from a consistent base.
        PubChemManager.getTranslationManager(context).loadCache()
        pageAdapter.restoreState()
        // Start again from the default strings before translating them
        AppStrings.strings = AppStrings.StringTable()
        AppStrings.stateHolder = ElementStore()
        // Language is set before the translator is rebuilt below, which is created from the
        // supplied options.
        ChemLookup.setLanguage(languageCode)
        var progressBar = StyledDialogBuilder(context, R.style.DialogStyle)
        progressBar.a.d = "Translating..."
        progressBar.a.f = "This may take a minute"
        progressBar.a.g = "Background"
        progressBar.a.h = ProgressMode.BACKGROUND
        var alertDialog = progressBar.h()
        val translator = ChemLookup.translator
        // Any previous translator is closed before replacement so two translator instances are not
        // left open.
        translator?.close()
        ChemLookup.translator = d.a(translatorOptions)
        // When the Wi-Fi-only flag is set, the model download is limited to Wi-Fi; otherwise no
        // network restriction applies.
        var conditions = if (wifiOnly.element) DownloadRequirements(false, true) else DownloadRequirements(false, false)
        // The double-bang cannot fail here since the translator was assigned just above; success
        // runs the string translation and closes the progress dialog.
        ChemLookup.translator!!.q0(conditions).addOnSuccessListener(
            TranslationSuccessListener(context, elements, alertDialog, onFinished)
        ).addOnFailureListener(TranslationFailureListener(context))
    }
}
