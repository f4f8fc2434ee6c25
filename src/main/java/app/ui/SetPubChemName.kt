package app.ui

/**
 * Replaces the PubChem name at [index] of [owner] with the given text.
 */
internal class SetPubChemName(
    private val owner: PageData,
    private val index: Int,
) : (String) -> Unit {
    /**
     * index must lie inside names, or the assignment throws.
     */
    override fun invoke(text: String) {
        owner.pubChem.names[index] = text
    }
}
