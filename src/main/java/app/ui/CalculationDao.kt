/*
 * Declares suspending operations to load, clear, insert, count and update calculation entries.
 */
package app.ui

interface CalculationDao {
    suspend fun loadEntries(): List<CalculationEntry>

    suspend fun clear()

    suspend fun insert(entry: CalculationEntry)

    suspend fun count(): Int

    suspend fun update(entry: CalculationEntry)
}
