/*
 * Copies the compound into the entry, then saves that entry to the database.
 */
package app.ui

suspend fun saveCompoundEntry(repository: CompoundEntry, source: Compound, dataSource: PubChemManager) {
    repository.setData(source)
    dataSource.database.saveItem(repository)
}
