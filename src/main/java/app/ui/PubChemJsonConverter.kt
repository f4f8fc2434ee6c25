package app.ui

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PubChemJsonConverter {
    /**
     * Built once when the converter is created and reused after that.
     */
    val gson: Gson = run {
        val converter = GsonBuilder()
        converter.i = true
        converter.a()
    }
}
