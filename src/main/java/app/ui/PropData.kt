/*
 * Holds an ion solubility and a charge, both as strings.
 */
package app.ui

data class PropData(val ionSolubility: String, val charge: String)
