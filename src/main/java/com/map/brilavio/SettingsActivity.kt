/*
 * Builds the settings screen. onCreate lays the screen out edge to edge, labels the title and
 * footer buttons from AppStrings.strings and wires those buttons, then adds SettingsFragment once.
 * The fragment loads the preference tree from XML and retitles it from the same strings. It then
 * attaches shared handler objects: change listeners for settings that affect other screens, click
 * listeners told apart by an index, and the references text. The labels are read when the screen
 * and the fragment are built, so strings changed later appear only on the next build.
 */
package com.map.brilavio

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.binding.SettingsActivityBinding
import app.brilavio.ui.PairedCallback
import app.brilavio.ui.PreferenceTabHandler
import app.brilavio.ui.SettingsHandler
import app.ui.AppStrings
import app.ui.InsetsMarginListener
import app.ui.ScrollAlphaListener
import app.ui.SettingsClickListener
import app.ui.SettingsPreferenceClickListener
import com.map.michael.chemistry.R
import kotlin.jvm.internal.Ref

/**
 * The settings screen, opened from the main screen's settings button. The preferences live in
 * [SettingsFragment]; the footer offers the pro dialog and the reset of all settings.
 */
class SettingsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root becomes the content view, so every view below is reached through
        // binding rather than by id lookups.
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge to edge: the insets listener keeps the header and footer clear of the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // getDimension gives the bar height in pixels for this screen's density, and the listener
        // receives that value together with the activity.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root, InsetsMarginListener(this, resources.getDimension(R.dimen.settings_bar_height))
        )
        binding.title.text = AppStrings.strings.settingsLabel
        binding.proButton.text = AppStrings.strings.proLabel
        binding.resetButton.text = AppStrings.strings.resetLabel
        // One listener class serves all three footer buttons, and the second argument tells them
        // apart: 0 on the pro button, 1 on back, 2 on reset.
        binding.proButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.backButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.resetButton.setOnClickListener(SettingsClickListener(this, 2))
        // On recreation the fragment manager restores the fragment by itself; replacing it again
        // would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsFragment()).commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Loads the preference tree first, because every findPreference below depends on it.
            setPreferencesFromResource(R.xml.preferences, rootKey)
            val s = AppStrings.strings
            // Each key must name a preference in R.xml.preferences; otherwise findPreference
            // returns null and !! throws NullPointerException.
            mapOf(
                "theme" to s.themeSetting, "keyboard" to s.keyboardLayoutSetting, "element_order" to s.elementOrderSetting,
                "invert_element_order" to s.invertElementOrderSetting, "masses" to s.massesSourceSetting,
                "mass_decimal_places" to s.massDecimalPlacesSetting, "percent_decimal_places" to s.percentDecimalPlacesSetting,
                "random" to s.randomSourceSetting, "language" to s.languageSetting, "replay_tutorial" to s.replayTutorial,
                "review" to s.leaveReview, "more_from_me" to s.moreFromMe, "acknowledgements" to s.acknowledgementsLink,
                "references" to s.referencesLabel
            ).forEach { (key, title) -> findPreference<Preference>(key)!!.title = title }
            // The review entry gets a summary in addition to the title set above.
            findPreference<Preference>("review")!!.summary = s.featureRequest

            val theme = findPreference<ListPreference>("theme")!!
            // Only the shown labels are set here; ListPreference pairs them by position with the
            // entry values from the XML, so this order must follow those values.
            theme.entries = arrayOf(s.lightTheme, s.darkTheme, s.systemDefaultTheme)
            // The icon follows the stored value: "Light" and "Dark" get their own icons, and
            // anything else, including null when nothing is stored, gets the automatic one.
            theme.setIcon(
                when (theme.value) {
                    "Light" -> R.drawable.ic_theme_light
                    "Dark" -> R.drawable.ic_theme_dark
                    else -> R.drawable.ic_theme_auto
                }
            )
            theme.onPreferenceChangeListener = SettingsHandler.themeHandler
            // The same positional pairing with the XML entry values applies to the labels for the
            // order and random-source lists.
            findPreference<ListPreference>("element_order")!!.entries =
                arrayOf(s.formulaLabel, s.valueLabel, s.atomicNumberLabel)
            findPreference<ListPreference>("random")!!.entries = arrayOf(s.commonCompoundsTitle, s.databaseLabel)

            // Settings the main screen applies when it comes back: the keyboard layout and the
            // masses make it redo the input (flagSecondary), the others redraw the pages (flagPrimary)
            findPreference<Preference>("keyboard")!!.onPreferenceChangeListener = SettingsHandler.defaultHandler
            findPreference<Preference>("masses")!!.onPreferenceChangeListener = SettingsHandler.tabHandler
            // Each decimal-place and element-order setting gets its own shared handler object from
            // PreferenceTabHandler.
            findPreference<Preference>("mass_decimal_places")!!.onPreferenceChangeListener = PreferenceTabHandler.handler0
            findPreference<Preference>("percent_decimal_places")!!.onPreferenceChangeListener = PreferenceTabHandler.handler1
            findPreference<Preference>("element_order")!!.onPreferenceChangeListener = PreferenceTabHandler.handler2
            findPreference<Preference>("invert_element_order")!!.onPreferenceChangeListener = PreferenceTabHandler.handler4

            // The fragment is passed with an index that tells the shared listener which entry was
            // tapped: 0 replay tutorial, 1 review, 2 acknowledgements, 3 more from me.
            findPreference<Preference>("replay_tutorial")!!.onPreferenceClickListener = SettingsPreferenceClickListener(this, 0)
            findPreference<Preference>("review")!!.onPreferenceClickListener = SettingsPreferenceClickListener(this, 1)
            findPreference<Preference>("acknowledgements")!!.onPreferenceClickListener = SettingsPreferenceClickListener(this, 2)
            findPreference<Preference>("more_from_me")!!.onPreferenceClickListener = SettingsPreferenceClickListener(this, 3)
            // Where the data and the parts come from: one line per source
            val references = StringBuilder()
                .append(s.compoundDataLabel).append(" PubChem\n\n").append(s.chartsCredit).append(" MPAndroidChart\n\n")
                .append(s.introCredit).append(" Spotlight\n\n").append(s.translationCredit).append(" ML Kit")
            // The references text is assembled once, when the preferences are created, from the
            // strings current at that moment.
            findPreference<Preference>("references")!!.onPreferenceClickListener = PairedCallback(this, references)
        }

        // The header image fades out as the list scrolls up over it
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A fresh Ref.IntRef, starting at 0, gives the listener a mutable int of its own; the
            // image height reaches it in pixels from getDimension.
            listView.setOnScrollChangeListener(
                ScrollAlphaListener(Ref.IntRef(), this, resources.getDimension(R.dimen.settings_image_height))
            )
        }
    }
}
