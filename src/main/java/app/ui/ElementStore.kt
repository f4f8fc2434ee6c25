package app.ui

/**
 * The element texts shown on screen (names, descriptions, occurrences), indexed like
 * Element.symbols; a translation pass overwrites entries. Filled from the string-array resources
 * by Element.loadTexts.
 */
class ElementStore {
    // -- modals --
    val names = MutableList(Element.symbols.size) { Element.symbols[it] }
    val descriptions = MutableList(Element.symbols.size) { "" }
    val occurrences = MutableList(Element.symbols.size) { "" }
}
