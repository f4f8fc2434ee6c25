/*
 * Exercises TranslationManager against the registry's single history item. translatePages
 * downloads a model, rewrites that item's names and description, then calls its end callback.
 * translateWhenReady passes single strings to lambdas that store them in AppStrings or persist
 * them. Setup installs a fresh English string table and element store and clears the model flags,
 * so each test starts untranslated. Saved translations are read back with loadSaved after the
 * strings are reset, as a new process would.
 */
package app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.map.brilavio.SearchMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslationTest {
    private lateinit var activity: AppCompatActivity
    /**
     * With zero items nothing is ever bound; the assertions read PageRegistry and the callback
     * count rather than views.
     */
    private val pages = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 0
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
    }
    /**
     * Counts end callbacks from translatePages; a test expects one per call whether the download
     * worked or not.
     */
    private var ended = 0

    @Before
    fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppStrings.strings = AppStrings.StringTable()
        AppStrings.stateHolder = ElementStore()
        TranslationManager.modelDownloaded.value = false
        TranslationManager.translated.value = false
        PageRegistry.items.clear()
        PageRegistry.items.add(HistoryItem(Calculation("NaHCO3", "NaHCO3", SearchMode.FORMULA),
            PubChem(names = mutableListOf("baking soda"), description = "water soluble")))
    }

    private fun translateTo(language: String) {
        TranslationManager.language = language
        // The idle runs the posted download and translation work before the caller checks its
        // results.
        TranslationManager.translatePages(activity, pages) { ended++ }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * commit() writes synchronously, so wantedLanguage and loadSaved see the new value at once.
     */
    private fun chooseInSettings(language: String) =
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("language", language).commit()

    @Test
    fun downloadTranslatesTextsAndTheySurviveARestart() {
        chooseInSettings("de")
        translateTo("de")
        assertTrue(TranslationManager.modelDownloaded.value!!)
        assertEquals("Natron", PageRegistry.items[0].pubChem.names[0])
        assertEquals("Wasser löslich", PageRegistry.items[0].pubChem.description)
        assertEquals(true, TranslationManager.translated.value)
        assertEquals(1, ended)

        TranslationManager.translateWhenReady(activity, AppStrings.strings.molarMass, SetMolarMassLambda)
        // Index 7 is later expected as Sauerstoff, while index 0, never queued, stays Hydrogen.
        TranslationManager.translateWhenReady(activity, AppStrings.stateHolder.names[7], IndexedNameSetterLambda(7))
        // Queued after the two strings; the restart below expects both to have been saved by it.
        TranslationManager.translateWhenReady(activity, "", SavePreferencesLambda(activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Molmasse", AppStrings.strings.molarMass)

        // A new process starts in English and reloads what was saved for the chosen language
        AppStrings.strings = AppStrings.StringTable()
        AppStrings.stateHolder = ElementStore()
        TranslationManager.language = "en"
        // Returns true when a saved translation exists for the wanted language and switches
        // language to it; the wanted language comes from the de set by chooseInSettings.
        assertTrue(TranslationManager.loadSaved(activity, TranslationManager.wantedLanguage(activity)))
        assertEquals("de", TranslationManager.language)
        assertEquals("Molmasse", AppStrings.strings.molarMass)
        assertEquals("Sauerstoff", AppStrings.stateHolder.names[7])
        assertEquals("Hydrogen", AppStrings.stateHolder.names[0])
    }

    @Test
    fun englishRestoresTheDefaultsAndForgetsTheSavedLanguage() {
        translateTo("fr")
        TranslationManager.translateWhenReady(activity, AppStrings.strings.molarMass, SetMolarMassLambda)
        TranslationManager.translateWhenReady(activity, "", SavePreferencesLambda(activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Masse molaire", AppStrings.strings.molarMass)

        TranslationManager.restoreEnglish(activity)
        assertEquals("Molar Mass", AppStrings.strings.molarMass)
        assertEquals("en", TranslationManager.language)
        // After restoreEnglish, nothing saved for fr can be loaded any more.
        assertFalse(TranslationManager.loadSaved(activity, "fr"))
        // Without a model, texts pass through unchanged
        TranslationManager.translateWhenReady(activity, AppStrings.strings.massPercent, SetMassPercentLambda)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Mass Percent", AppStrings.strings.massPercent)
    }

    @Test
    fun failedDownloadLeavesEnglish() {
        translateTo("ja")
        assertFalse(TranslationManager.modelDownloaded.value!!)
        assertEquals("baking soda", PageRegistry.items[0].pubChem.names[0])
        assertEquals(1, ended)
        TranslationManager.translateWhenReady(activity, AppStrings.strings.molarMass, SetMolarMassLambda)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Molar Mass", AppStrings.strings.molarMass)
    }

    @Test
    fun wantedLanguageFollowsSettingsThenDeviceElseEnglish() {
        chooseInSettings("pt-BR")
        // A regional setting is cut to its language part, pt-BR giving pt.
        assertEquals("pt", TranslationManager.wantedLanguage(activity))
        chooseInSettings("ja")
        // A language outside es, fr, de, it and pt falls back to en.
        assertEquals("en", TranslationManager.wantedLanguage(activity))
        chooseInSettings("")
        // An empty setting defers to the device locale, with the same five-language filter and en
        // as fallback.
        assertEquals(java.util.Locale.getDefault().language.takeIf { it in listOf("es", "fr", "de", "it", "pt") } ?: "en",
            TranslationManager.wantedLanguage(activity))
    }
}
