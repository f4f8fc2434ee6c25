/*
 * Gson type token capturing ElmsData as the target type for deserialization.
 */
package app.ui

class ElmsDataTypeToken : com.google.gson.reflect.TypeToken<ElmsData>()
