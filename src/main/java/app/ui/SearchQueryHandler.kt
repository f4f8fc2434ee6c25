/*
 * Each call launches a LiveDataRefresher over results on the main dispatcher, using host.context,
 * which must be a CoroutineScope, as the scope.
 */
package app.ui

import androidx.lifecycle.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchQueryHandler(
    val host: PubChemManager,
    val results: q_2<ChemResult>
) : (String) -> Unit {
    override fun invoke(query: String) {
        (host.context as CoroutineScope).launch(Dispatchers.Main,
            block = LiveDataRefresher(results, null)
        )
    }
}
