package com.map.brilavio

import a8.w0_2
import a8.x_2
import ads.AdUtils
import android.animation.LayoutTransition
import android.app.Instrumentation
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.ads.MaxAdView
import com.map.michael.chemistry.R
import core.BitmapCodec
import core.PageAdapter
import app.ui.PageRegistry
import core.PageSerializer
import app.ui.PageState
import core.ProgressOverlay
import core.SettingsFlags
import app.ui.TranslationManager
import app.binding.MainBinding
import java.util.Locale

class MainActivity : AppCompatActivity(), x_2 {

    lateinit var adUtils: AdUtils
    lateinit var binding : MainBinding
    lateinit var job: w0_2
    lateinit var progressOverlay: ProgressOverlay
    lateinit var pageAdapter: PageAdapter
    lateinit var currentMode: SearchMode
    lateinit var editTextCache: Map<SearchMode, String>
    lateinit var sharedPrefs: SharedPreferences
    lateinit var animHandler: Handler
    lateinit var layoutTransition: LayoutTransition
    lateinit var labelViews: List<TextView>
    lateinit var numberKeys: List<Button>
    lateinit var animatedViews: List<View>
    lateinit var cachedDrawable: Drawable
    val pageSerializer = PageSerializer()

    private val wifiOnly: Boolean by preference(this)
    private val adsEnabled: Boolean by preference(this)

    override fun onDestroy() {
        super.onDestroy()
        (adUtils.adView as MaxAdView).destroy()
    }

    override fun onPause() {
        super.onPause()
        val editor = sharedPrefs.edit()
        editor.putInt(getString(R.string.pref_page_key), PageState.currentPage)
        // The mode is stored as a boolean: true means FORMULA, anything else is saved as false.
        editor.putBoolean(getString(R.string.pref_mode_key), currentMode == SearchMode.FORMULA)
        // The input field only holds the active mode's text; the other mode's text comes from
        // editTextCache.
        editor.putString(
            getString(R.string.pref_formula_input_key),
            if (currentMode == SearchMode.FORMULA) binding.input.text.toString()
            else editTextCache[SearchMode.FORMULA]
        )
        editor.putString(
            getString(R.string.pref_name_input_key),
            if (currentMode == SearchMode.NAME) binding.input.text.toString()
            else editTextCache[SearchMode.NAME]
        )
        editor.putString(getString(R.string.pref_header_formula_key), binding.headerFormula.text.toString())
        editor.putString(getString(R.string.pref_header_name_key), binding.headerName.text.toString())
        editor.putString(getString(R.string.pref_header_desc_key), binding.headerDesc.text.toString())
        // The image is saved only when one is set and shown; otherwise an empty string is stored.
        // The cast requires a BitmapDrawable.
        if (binding.headerImage.drawable != null && binding.headerImage.visibility != View.GONE) {
            val bitmap = (binding.headerImage.drawable as BitmapDrawable).bitmap
            editor.putString(getString(R.string.pref_header_image_key), BitmapCodec.encode(bitmap))
        } else {
            editor.putString(getString(R.string.pref_header_image_key), "")
        }
        // An empty registry is stored as an empty string rather than leaving the previous value.
        if (PageRegistry.items.isEmpty()) {
            editor.putString(getString(R.string.pref_last_page_pair_key), "")
        } else {
            editor.putString(
                getString(R.string.pref_last_page_pair_key),
                pageSerializer.serialize(PageRegistry.items[0])
            )
        }
        editor.apply()
    }

    override fun onResume() {
        super.onResume()
        PageState.isLoading.j(false)
        if (SettingsFlags.recreateNeeded) {
            // All three flags are cleared before restarting, since the new instance rebuilds pages
            // and input anyway and must not restart again.
            SettingsFlags.recreateNeeded = false
            SettingsFlags.pagesChanged = false
            SettingsFlags.inputChanged = false
            // Restart the activity without any transition animation
            val intent = intent
            finish()
            overridePendingTransition(0, 0)
            startActivity(intent)
            overridePendingTransition(0, 0)
        } else {
            if (SettingsFlags.pagesChanged) {
                SettingsFlags.pagesChanged = false
                // refreshAll is set before notifying so the adapter rebuilds every page, not just
                // changed ones.
                pageAdapter.refreshAll = true
                pageAdapter.notifyDataSetChanged()
            }
            if (SettingsFlags.inputChanged) {
                SettingsFlags.inputChanged = false
                // The layout is refreshed before the current input is reprocessed.
                refreshLayout()
                processInput(binding.input.text.toString(), false)
            }
        }
        binding.input.requestFocus()
        // Invert the header image colours in night mode
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            // Each colour row maps a channel c to 255 - c, so 200 becomes 55, while alpha passes
            // through unchanged.
            binding.headerImage.colorFilter = ColorMatrixColorFilter(
                floatArrayOf(
                    -1f, 0f, 0f, 0f, 255f,
                    0f, -1f, 0f, 0f, 255f,
                    0f, 0f, -1f, 0f, 255f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        val language = sharedPrefs.getString("language", "")!!
        // An empty saved language means "follow the system locale"; either branch checks that the
        // effective language is already the active one.
        if ((language == "" && Locale.getDefault().language == TranslationManager.language) ||
            (language != "" && language == TranslationManager.language)
        ) {
            // The chosen language is already active; translate the pages if not done yet
            if (TranslationManager.language != "en" && TranslationManager.translated.value != true) {
                TranslationManager.translatePages(this, pageAdapter) {
                    PageState.isLoading.observe(this) { onLoadingChanged(it) }
                }
            }
        } else {
            // This path reads the first registry item, so PageRegistry.items must not be empty
            // here.
            val elementsList = PageRegistry.items[0].calc.elmsData.elementsList
            TranslationManager.promptTranslation(this, pageAdapter, elementsList) {
                PageState.isLoading.observe(this) { onLoadingChanged(it) }
            }
        }
        TranslationManager.translated.observe(this) { onTranslatedChanged(it) }
    }

    override fun onStop() {
        // On API 29 and above, and only while not finishing, the save-state callback runs into a
        // fresh Bundle before the activity stops.
        if (Build.VERSION.SDK_INT >= 29 && !isFinishing) {
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
    }

    fun isAdsEnabled() = adsEnabled
    fun isWifiOnly() = wifiOnly
}
