/*
 * Sets the entry's data to the compound, then saves the entry through the manager's database.
 */
package app.ui

suspend fun loadPubChem(owner: CompoundEntry, pubChem2: Compound, pubChemManager: PubChemManager) {
    owner.data = pubChem2

    pubChemManager.database.saveItem(owner)
}
