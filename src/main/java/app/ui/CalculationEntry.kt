/*
 * Wraps a Calculation; dbKey takes data's key at construction and does not follow later changes.
 */
package app.ui

data class CalculationEntry(var data: Calculation) {
    var dbKey: Long = data.dbKey
}
