package app.ui

import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to StringTable.
 */
class StringTableTypeToken : TypeToken<AppStrings.StringTable>()
