package app.ui

/**
 * Writes each string it receives into the item's PubChem description.
 */
class SetDescriptionLambda(val compound: HistoryItem) : (String) -> Unit {
        override fun invoke(str: String) {
            compound.pubChem.description = str
        }
    }
