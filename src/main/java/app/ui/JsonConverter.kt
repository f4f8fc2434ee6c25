package app.ui

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class JsonConverter {
    /**
     * Pretty printing makes the output multi-line and indented.
     */
    val gson: Gson = GsonBuilder().setPrettyPrinting().create()
}
