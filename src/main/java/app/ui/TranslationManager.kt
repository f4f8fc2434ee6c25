package app.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.mlkit.nl.translate.Translator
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
	}
}
