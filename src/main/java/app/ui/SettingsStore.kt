package app.ui

import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to StringTable for this store.
 */
class SettingsStore : TypeToken<AppStrings.StringTable>()
