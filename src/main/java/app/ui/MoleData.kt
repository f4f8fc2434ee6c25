/*
 * Groups per-Element counts, charge text, a mutable CompData list and gcd.
 */
package app.ui

data class MoleData(
    val empirical: Map<Element, Int>,
    val charge: String,
    val compList: MutableList<CompData>,
    val gcd: Int
)
