/*
 * One class serves as a database function, a preference listener and a tab strategy, with the
 * constructor's type choosing each branch. Depending on type, apply yields null, an
 * integrity-check Boolean or an insert's row ID. onPreferenceChange sets
 * TransitionFlags.flagSecondary and accepts the change, and onConfigureTab makes each tab
 * unclickable.
 */
package app.brilavio.ui

import androidx.arch.core.util.Function
import androidx.preference.Preference
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.ui.TransitionFlags

class TabHandler(val type: Int)
    : Function<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    Preference.OnPreferenceChangeListener {
    override fun apply(input: Any?): Any? {
        return when (type) {
            // Type 0 ignores input and returns null, type 1 expects a database, and all other types
            // expect a statement.
            0 -> null
            // executeInsert returns the new row's ID, or -1 when the insert fails, boxed as a
            // Long.
            1 -> (input as SupportSQLiteDatabase).isDatabaseIntegrityOk
            else -> (input as SupportSQLiteStatement).executeInsert()
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (type) {
            // Both branches set flagSecondary, so every type, 5 included, behaves the same here.
            5 -> TransitionFlags.flagSecondary = true
            else -> TransitionFlags.flagSecondary = true
        }
        return true
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Both branches do the same thing, so every type makes tab.view non-clickable.
        when (type) {
            3 -> tab.view.isClickable = false
            else -> tab.view.isClickable = false
        }
    }

    companion object {
        /**
         * With handler0, apply returns null without reading its input.
         */
        @JvmField val handler0 = TabHandler(0)
        @JvmField val handler2 = TabHandler(2)
        @JvmField val handler3 = TabHandler(3)
        @JvmField val handler4 = TabHandler(4)
        @JvmField val handler5 = TabHandler(5)
        @JvmField val handler6 = TabHandler(6)
    }

}
