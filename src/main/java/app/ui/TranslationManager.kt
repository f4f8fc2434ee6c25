package app.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.map.michael.chemistry.R
import java.util.HashSet

class TranslationManager {
	companion object {
		var language = "en"
		var translator: Translator? = null
		val modelDownloaded = MutableLiveData<Boolean>()
		val pendingCids = HashSet<Long>()
		
		// Translates only while the model is marked as downloaded; otherwise hands back the text unchanged.
		fun translateWhenReady(context: Context, text: String, doOnEnd: (String) -> Unit) {
			if (modelDownloaded.value == true) {
				// observe() on an already-set LiveData delivers the current value once the
				// activity is at least started. The context must be an AppCompatActivity or this
				// cast throws.
				modelDownloaded.observe(context as AppCompatActivity, TranslateOnModelReady(text, doOnEnd))
			} else {
				doOnEnd(text)
			}
		}
		class TranslateOnModelReady(private val text: String,private val doOnEnd: (String) -> Unit): Observer<Boolean> {
			override fun onChanged(value: Boolean) {
				if (value) {
					// Reached only after the model is marked downloaded, so translator must be set
					// by then or !! throws.
					translator!!
							.translate(text)
							.addOnSuccessListener(TextFallbackCallback(doOnEnd, text))
							.addOnFailureListener(TextFallbackCallback(doOnEnd, text))
				} else {
					doOnEnd(text)
				}
				// The observer removes itself, so it handles only one value per request.
				modelDownloaded.removeObserver(this)
			}
		}
		// -- translate --
		/** True once the pages show the current language; MainActivity redraws them then. */
		val translated = MutableLiveData<Boolean>()

		/** The language the settings ask for: the saved choice, or the device's when none; English when not offered. */
		fun wantedLanguage(context: Context): String {
			val chosen = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "")!!
			return TranslateLanguage.fromLanguageTag(if (chosen == "") java.util.Locale.getDefault().language else chosen) ?: TranslateLanguage.ENGLISH
		}

		/** Puts back the texts SavePreferencesLambda saved for [wanted], so a restart keeps them; false when none are saved. */
		fun loadSaved(context: Context, wanted: String): Boolean {
			val prefs = PreferenceManager.getDefaultSharedPreferences(context)
			val strings = prefs.getString(context.getString(R.string.local_res_key), null)
			val elements = prefs.getString(context.getString(R.string.local_elm_key), null)
			if (prefs.getString(context.getString(R.string.local_key), null) != wanted || strings == null || elements == null) return false
			AppStrings.strings = Gson().fromJson(strings, StringTableTypeToken().type)
			AppStrings.stateHolder = Gson().fromJson(elements, ElementStoreTypeToken().type)
			language = wanted
			return true
		}

		/** Back to the built-in English texts, also for the next start. */
		fun restoreEnglish(context: Context) {
			translator?.close()
			translator = null
			modelDownloaded.value = false
			AppStrings.strings = AppStrings.StringTable()
			AppStrings.stateHolder = ElementStore()
			language = TranslateLanguage.ENGLISH
			SavePreferencesLambda(context)("")
			translated.value = true
		}

		/** Readies the translator for the restored language without asking, then translates the pages' compound texts. */
		fun translatePages(activity: AppCompatActivity, pageAdapter: RecyclerView.Adapter<*>, doOnEnd: () -> Unit) {
			translator?.close()
			translator = Translation.getClient(TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ENGLISH).setTargetLanguage(language).build())
			translator!!.downloadModelIfNeeded(DownloadConditions.Builder().build()).addOnSuccessListener {
				modelDownloaded.value = true
				PageRegistry.items.forEach { item ->
					for (i in item.pubChem.names.indices) translateWhenReady(activity, item.pubChem.names[i], SetPubChemName(item, i))
					item.pubChem.description?.let { translateWhenReady(activity, it, SetDescriptionLambda(item)) }
				}
				translateWhenReady(activity, "") {
					translated.value = true
					pageAdapter.notifyDataSetChanged()
					doOnEnd()
				}
			}.addOnFailureListener { doOnEnd() }
		}
	}
}
