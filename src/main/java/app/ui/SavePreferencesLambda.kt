/*
 * Persists the current language, plus Gson JSON of AppStrings.strings and AppStrings.stateHolder,
 * into the default shared preferences under keys taken from resources; the input string is
 * ignored.
 */
package app.ui

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.map.michael.chemistry.R

class SavePreferencesLambda(
    private val context: Context
) : Function1<String, Unit> {

    override fun invoke(input: String) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString(context.getString(R.string.local_key), TranslationManager.language)
        editor.putString(context.getString(R.string.local_res_key), GsonBuilder().serializeNulls().create().toJson(AppStrings.strings))
        // serializeNulls writes null fields as explicit nulls, and one apply saves all three
        // entries asynchronously.
        editor.putString(context.getString(R.string.local_elm_key), GsonBuilder().serializeNulls().create().toJson(AppStrings.stateHolder)).apply()
    }
}
