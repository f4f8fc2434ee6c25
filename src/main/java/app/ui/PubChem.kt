/*
 * Holds a compound's PubChem data, keyed by a random dbKey drawn at construction, and derives a
 * title-cased display name from its names.
 */
package app.ui

import java.util.ArrayList
import kotlin.random.Random

data class PubChem(
    var status: DataStatus = DataStatus(),
    val dbKey: Long = Random.nextLong(),
    var cid: Long? = null,
    var formula: String? = null,
    var userInputs: MutableList<String> = ArrayList(),
    var names: MutableList<String> = ArrayList(),
    var description: String? = null,
    var imageName : String? = null,
    var xLogP: Double? = null,
    var features: MutableList<Pair<String, Float>> = ArrayList()
) {

    // Display name
    val displayName: String?
        get() {
            if (names.size == 0) {
                return null
            } else if (names.size == 1) {
                return names[0].toTitleCase()
            } else {
                // Return first name that doesn't have PubChem identifier
                for (name in names) {
                    // The first name without "CID" wins. For example, names ["CID 1", "ethanol"]
                    // give the title-cased "ethanol". The match is case-sensitive and finds CID
                    // anywhere in a name.
                    if (!name.contains("CID")) {
                        return name.toTitleCase()
                    }
                }

                // If all names are generic return first one
                return names[0].toTitleCase()
            }
        }
}
