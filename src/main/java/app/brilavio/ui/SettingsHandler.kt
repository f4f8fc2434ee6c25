/*
 * Answers database queries and reacts to preference changes, with the constructor's type choosing
 * each branch. apply returns a Boolean property of a SupportSQLiteDatabase. For type 3,
 * onPreferenceChange sets the chosen theme's icon and night mode and clears ThemeCache.instance;
 * every other type raises TransitionFlags.flagSecondary. Every change is accepted.
 */
package app.brilavio.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.arch.core.util.Function
import androidx.preference.Preference
import androidx.sqlite.db.SupportSQLiteDatabase

import com.map.michael.chemistry.R

import app.ui.ThemeCache
import app.ui.TransitionFlags

class SettingsHandler(val type: Int) : Function<Any?, Any?>, Preference.OnPreferenceChangeListener {
    /**
     * Type 0 reads isReadOnly; every other type reads isWriteAheadLoggingEnabled.
     */
    override fun apply(input: Any?): Any? {
        return when (type) {
            // Input that is not a SupportSQLiteDatabase throws ClassCastException, whatever the
            // type.
            0 -> (input as SupportSQLiteDatabase).isReadOnly
            else -> (input as SupportSQLiteDatabase).isWriteAheadLoggingEnabled
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (type) {
            // Every type but 3 ends the same way: flagSecondary is set and the change is accepted.
            2 -> {
                TransitionFlags.flagSecondary = true
                return true
            }
            3 -> {
                // Values map to the night modes no, yes and follow system; any other value changes no icon and
                // no mode.
                when (newValue) {
                    "Light" -> {
                        preference.setIcon(R.drawable.ic_theme_light)
                        // setDefaultNightMode applies app-wide, not just to this screen, and
                        // AppCompat recreates its started activities to match.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                    "Dark" -> {
                        preference.setIcon(R.drawable.ic_theme_dark)
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    "System Default" -> {
                        preference.setIcon(R.drawable.ic_theme_auto)
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
                // ThemeCache.instance is cleared even when newValue matched no case, so an unknown
                // value still drops the cache.
                ThemeCache.instance = null
                return true
            }
            else -> {
                TransitionFlags.flagSecondary = true
                return true
            }
        }
    }

    /**
     * Types 2 and 4 behave identically in both methods; only 0 and 1 differ in apply, and only 3
     * differs in onPreferenceChange.
     */
    companion object {
        @JvmField val readOnlyHandler = SettingsHandler(0)
        @JvmField val walEnabledHandler = SettingsHandler(1)
        @JvmField val tabHandler = SettingsHandler(2)
        @JvmField val themeHandler = SettingsHandler(3)
        @JvmField val defaultHandler = SettingsHandler(4)
    }
}
