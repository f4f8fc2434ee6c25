package app.ui

internal class SetDescriptionLambda(val compound: PageData) : (String) -> Unit {
        override fun invoke(str: String) {
            // Overwrites any earlier description on this compound's PubChem record.
            compound.pubChem.description = str
        }
    }
