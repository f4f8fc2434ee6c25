/*
 * Converts HistoryItem values to and from JSON with one shared Gson instance that also serializes
 * maps with non-string keys, writing them as key-value arrays.
 */
package app.ui

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class HistoryItemJsonConverter {
    private class ModelTypeToken : TypeToken<HistoryItem>()
    private val gson: Gson = GsonBuilder().enableComplexMapKeySerialization().create()

    fun toJson(obj: HistoryItem): String {
        return gson.toJson(obj)
    }

    fun fromJson(json: String): HistoryItem {
        val type = ModelTypeToken().type
        return gson.fromJson(json, type)
    }
}
