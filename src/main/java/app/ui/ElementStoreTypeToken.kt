package app.ui

import com.google.gson.reflect.TypeToken

/**
 * Subclass of [TypeToken] with [ElementStore] as its type argument.
 */
internal class ElementStoreTypeToken : TypeToken<ElementStore>()
