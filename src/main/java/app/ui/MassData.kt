/*
 * Holds a mass value together with a mutable list of CompData entries.
 */
package app.ui

data class MassData constructor(
    val mass: Double,
    val compList: MutableList<CompData>
)
