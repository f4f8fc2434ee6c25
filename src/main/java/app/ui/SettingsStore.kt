package app.ui

import app.reflect.GenericTypeHolder

/**
 * Fixes GenericTypeHolder's type argument to StringTable for this store.
 */
class SettingsStore : GenericTypeHolder<StringTable>()
