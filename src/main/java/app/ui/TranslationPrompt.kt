package app.ui

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslatorOptions
import com.map.michael.chemistry.R
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Brings the texts into the language the settings ask for: English at once, a language saved
 * earlier from the preferences, else after the user agrees to download its model (Wi-Fi only by
 * default) through TranslateClickListener. doOnEnd runs when the flow is done or declined.
 */
fun TranslationManager.Companion.promptTranslation(
    activity: AppCompatActivity,
    pageAdapter: PageAdapter,
    elements: List<Element>,
    doOnEnd: () -> Unit
) {
    val wanted = wantedLanguage(activity)
    // English is the source language, so nothing is downloaded or translated; the English texts
    // are restored instead.
    if (wanted == TranslateLanguage.ENGLISH) {
        restoreEnglish(activity)
        doOnEnd()
        return
    }
    // When loadSaved finds texts for this language, the dialog and the model download are skipped.
    if (loadSaved(activity, wanted)) {
        translatePages(activity, pageAdapter, doOnEnd)
        return
    }
    // Shared by WifiChoiceListener and TranslateClickListener. It starts true to match the box
    // checked by default.
    val wifiOnly = Ref.BooleanRef().apply { element = true }
    val options = TranslatorOptions.Builder()
        .setSourceLanguage(TranslateLanguage.ENGLISH)
        .setTargetLanguage(wanted)
        .build()
    MaterialAlertDialogBuilder(activity, R.style.DialogStyle)
        .setTitle(Locale(wanted).getDisplayLanguage(Locale(wanted)))
        .setMultiChoiceItems(arrayOf("Download over Wi-Fi only"), booleanArrayOf(true), WifiChoiceListener(wifiOnly))
        .setPositiveButton(AppStrings.strings.okLabel, TranslateClickListener(activity, pageAdapter, wanted, options, wifiOnly, elements) {
            // The flag is set before doOnEnd, so code run from doOnEnd already finds it true.
            translated.value = true
            doOnEnd()
        })
        .setNegativeButton(AppStrings.strings.cancelLabel) { _, _ -> doOnEnd() }
        .show()
}
