/*
 * When invoked, indexes PageRegistry.items through the PubChemManager singleton for the held
 * context. The passed string is ignored.
 */
package app.ui

import android.content.Context

class PubChemNameIndexer(private val context: Context): (String) -> Unit {
    override fun invoke(value: String) {
        val manager = PubChemManager.getSingleton(context)
        manager.indexNames(
            PageRegistry.items
        )
    }
}
