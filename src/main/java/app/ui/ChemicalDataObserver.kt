/*
 * When the observed flag turns true, it detaches itself and queues lookups on ChemLookup.runner
 * for every PageRegistry item: each name by index, the description if there is one, and a
 * ReadyCallback after the first item's lookups. LookupsDoneCallback is queued last, and a false
 * value does nothing.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.Observer

class ChemicalDataObserver(
    private val context: Context,
    private val onReady: () -> Unit
) : Observer<Boolean> {

    override fun onChanged(changed: Boolean) {
        if (changed) {
            // Detaching first means a later true cannot queue the whole batch a second time.
            PageRegistry.loaded.removeObserver(this)
            var isFirstItem = true
            for (item in PageRegistry.items) {
                val runner = ChemLookup.runner
                ChemLookup.pending.add(item.pubChem.dbKey)
                for (i in item.pubChem.names.indices) {
                    runner.lookup(context, item.pubChem.names[i], NameLookupCallback(item, i))
                }
                val description = item.pubChem.description
                if (description != null) {
                    runner.lookup(context, description, DescriptionLookupCallback(item))
                }
                if (isFirstItem) {
                    isFirstItem = false
                    runner.lookup(context, "", ReadyCallback(onReady))
                }
            }
            val finalRunner = ChemLookup.runner
            finalRunner.lookup(context, "", LookupsDoneCallback(context))
        }
    }
}
