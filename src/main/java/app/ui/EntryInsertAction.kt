/*
 * Suspending action that, when invoked, inserts its fixed entry through the adapter's repository.
 */
package app.ui

class EntryInsertAction(
    private val adapter: PageAdapter,
    private val entry: CalculationEntry,
) {
    suspend operator fun invoke() {
        return adapter.repository.insert(entry)
    }
}
