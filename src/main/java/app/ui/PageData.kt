package app.ui

/**
 * Pairs a calculation with its PubChem data.
 */
internal data class PageData(val calc: Calculation, var pubChem: PubChem)
