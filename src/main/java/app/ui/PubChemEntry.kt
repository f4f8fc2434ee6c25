/*
 * Wraps a PubChem record; equality and hashing follow only data, so dbKey, copied once at
 * construction, does not affect either.
 */
package app.ui

class PubChemEntry(var data: PubChem) {
    var dbKey = data.dbKey

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is PubChemEntry -> false
            data != other.data -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "PubChemEntry(data=$data)"
    }
}
