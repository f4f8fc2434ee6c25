/*
 * Data class holding a mutable Element list; equality compares the list contents.
 */
package app.ui

data class ElmsData(
    val elementsList: MutableList<Element>
)
