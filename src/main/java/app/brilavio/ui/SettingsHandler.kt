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
     * Type 0 calls V(); every other type calls j0().
     */
    override fun apply(input: Any?): Any? {
        return when (type) {
            0 -> (input as SupportSQLiteDatabase).isReadOnly
            else -> (input as SupportSQLiteDatabase).isWriteAheadLoggingEnabled
        }
    }

    /**
     * Returning true lets the preference store newValue.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (type) {
            2 -> {
                TransitionFlags.flagSecondary = true
                return true
            }
            3 -> {
                // Values map to setDefaultNightMode arguments 1, 2 and -1; any other value changes no icon and
                // no mode.
                when (newValue) {
                    "Light" -> {
                        preference.setIcon(R.drawable.ic_theme_light)
                        AppCompatDelegate.setDefaultNightMode(1)
                    }
                    "Dark" -> {
                        preference.setIcon(R.drawable.ic_theme_dark)
                        AppCompatDelegate.setDefaultNightMode(2)
                    }
                    "System Default" -> {
                        preference.setIcon(R.drawable.ic_theme_auto)
                        AppCompatDelegate.setDefaultNightMode(-1)
                    }
                }
                // ThemeCache.instance is cleared after every change to this preference, including
                // unrecognised values.
                ThemeCache.instance = null
                return true
            }
            else -> {
                TransitionFlags.flagSecondary = true
                return true
            }
        }
    }

    companion object {
        @JvmField val themeHandler = SettingsHandler(0)
        @JvmField val iconHandler = SettingsHandler(1)
        @JvmField val tabHandler = SettingsHandler(2)
        @JvmField val colorHandler = SettingsHandler(3)
        @JvmField val defaultHandler = SettingsHandler(4)
    }
}
