/*
 * Declares suspending load and save of PubChemEntry items, for use from coroutines.
 */
package app.ui

interface ItemRepository {
    suspend fun loadItems(): List<PubChemEntry>
    suspend fun saveItem(item: PubChemEntry)
}
