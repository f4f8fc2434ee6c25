/*
 * Creates PubChemManager.instance if it is absent, then has it index names from
 * PageRegistry.items; the string is ignored.
 */
package app.ui

import android.content.Context

class RepositoryInitializer(private val context: Context)
    : (String) -> Unit {
    override fun invoke(it: String) {
        PubChemManager.instance = PubChemManager.instance ?: PubChemManager(context)
        PubChemManager.instance!!.indexNames(PageRegistry.items)
    }
}
