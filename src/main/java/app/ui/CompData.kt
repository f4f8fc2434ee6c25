/*
 * Immutable record of num, sym, order and percent with generated equality and copy.
 */
package app.ui

data class CompData(val num: String, val sym: String, val order: Int, val percent: Double)
