/*
 * Round-trips PubChem objects through JSON with one Gson instance that writes maps with object
 * keys as arrays of key-value pairs.
 */
package app.ui

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PubChemJsonConverter {
    val gson: Gson = run {
        val converter = GsonBuilder()
        converter.enableComplexMapKeySerialization()
        converter.create()
    }

    fun fromObject(pubChem: PubChem): String = gson.toJson(pubChem)

    fun toCompound(json: String): PubChem = gson.fromJson(json, PubChem::class.java)
}
