package app.ui

import f6.a_2

/**
 * Subclass of [a_2] with [ElementStore] as its type argument.
 */
internal class ItemAdapterHolder : a_2<ElementStore>()
