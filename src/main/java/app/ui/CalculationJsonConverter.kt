package app.ui

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CalculationJsonConverter {
    /**
     * Pretty printing makes the output multi-line and indented; map keys such as Element are
     * written as objects, so they read back.
     */
    val gson: Gson = GsonBuilder().setPrettyPrinting().enableComplexMapKeySerialization().create()

    /**
     * Uses the same Gson as toCalculation, so output and input agree on the map-key format.
     */
    fun fromObject(calculation: Calculation): String = gson.toJson(calculation)

    fun toCalculation(json: String): Calculation = gson.fromJson(json, Calculation::class.java)
}
