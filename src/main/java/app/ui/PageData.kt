package app.ui

/**
 * Pairs a calculation with its PubChem data.
 */
data class HistoryItem(val calc: Calculation, var pubChem: PubChem)
