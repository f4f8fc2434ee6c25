/*
 * One class serves three callback roles, and the type passed at construction picks the branch each
 * callback takes. apply runs inTransaction on a database or executeUpdateDelete on a statement and
 * returns the boxed result. onPreferenceChange raises a TransitionFlags field, and onConfigureTab
 * disables tab clicks.
 */
package app.brilavio.ui

import androidx.arch.core.util.Function
import androidx.preference.Preference
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.ui.TransitionFlags

class PreferenceTabHandler(val type: Int)
    : Function<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    Preference.OnPreferenceChangeListener {
    override fun apply(input: Any?): Any? {
        return when (type) {
            // Only type 0 casts input to a database; every other type expects a statement.
            0 -> (input as SupportSQLiteDatabase).inTransaction()
            else -> (input as SupportSQLiteStatement).executeUpdateDelete()
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (type) {
            // Only type 3 sets flagSecondary; types 0, 1, 2 and 4 set flagPrimary.
            3 -> TransitionFlags.flagSecondary = true
            else -> TransitionFlags.flagPrimary = true
        }
        // Returning true lets the preference save newValue, for every type.
        return true
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Every tab's view is made non-clickable, whatever the position or type.
        tab.view.isClickable = false
    }

    companion object {
        @JvmField val handler0 = PreferenceTabHandler(0)
        @JvmField val handler1 = PreferenceTabHandler(1)
        @JvmField val handler2 = PreferenceTabHandler(2)
        @JvmField val handler3 = PreferenceTabHandler(3)
        @JvmField val handler4 = PreferenceTabHandler(4)
    }
}
