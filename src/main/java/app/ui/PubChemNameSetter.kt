package app.ui

internal class PubChemNameSetter(private val holder: PageData, private val index: Int) :
    (String) -> Unit {
    /**
     * Replaces the name at index in place, so that index must already exist.
     */
    override fun invoke(newName: String) {
        holder.pubChem.names[index] = newName
    }
}
