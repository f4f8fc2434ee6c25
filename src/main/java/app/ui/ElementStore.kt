/*
 * Holds four parallel mutable lists of per-element texts, indexed from zero. The names list is
 * written out in full. The other three lists are built from names or from Element.symbols when the
 * store is created, so a later change to names is not carried into descriptions or ion labels.
 */
package app.ui

/**
 * The per-element texts of AppStrings.stateHolder, one entry per Element.symbols index, in English
 * until a translation pass overwrites them through the indexed setters.
 */
class ElementStore {
    /**
     * The 118 names in atomic-number order. Descriptions and ionLabels read this list while they
     * are built, so it must be declared first and hold at least as many entries as
     * Element.symbols.
     */
    val names: MutableList<String> = mutableListOf(
        "Hydrogen", "Helium", "Lithium", "Beryllium", "Boron", "Carbon", "Nitrogen", "Oxygen", "Fluorine", "Neon",
        "Sodium", "Magnesium", "Aluminium", "Silicon", "Phosphorus", "Sulfur", "Chlorine", "Argon", "Potassium", "Calcium",
        "Scandium", "Titanium", "Vanadium", "Chromium", "Manganese", "Iron", "Cobalt", "Nickel", "Copper", "Zinc",
        "Gallium", "Germanium", "Arsenic", "Selenium", "Bromine", "Krypton", "Rubidium", "Strontium", "Yttrium", "Zirconium",
        "Niobium", "Molybdenum", "Technetium", "Ruthenium", "Rhodium", "Palladium", "Silver", "Cadmium", "Indium", "Tin",
        "Antimony", "Tellurium", "Iodine", "Xenon", "Caesium", "Barium", "Lanthanum", "Cerium", "Praseodymium", "Neodymium",
        "Promethium", "Samarium", "Europium", "Gadolinium", "Terbium", "Dysprosium", "Holmium", "Erbium", "Thulium", "Ytterbium",
        "Lutetium", "Hafnium", "Tantalum", "Tungsten", "Rhenium", "Osmium", "Iridium", "Platinum", "Gold", "Mercury",
        "Thallium", "Lead", "Bismuth", "Polonium", "Astatine", "Radon", "Francium", "Radium", "Actinium", "Thorium",
        "Protactinium", "Uranium", "Neptunium", "Plutonium", "Americium", "Curium", "Berkelium", "Californium", "Einsteinium", "Fermium",
        "Mendelevium", "Nobelium", "Lawrencium", "Rutherfordium", "Dubnium", "Seaborgium", "Bohrium", "Hassium", "Meitnerium", "Darmstadtium",
        "Roentgenium", "Copernicium", "Nihonium", "Flerovium", "Moscovium", "Livermorium", "Tennessine", "Oganesson"
    )
    /**
     * Holds one sentence per symbol index, with the number being the index plus one. For example,
     * index 5 reads "Carbon (…) is element number 6." with the symbol taken from
     * Element.symbols[5].
     */
    val descriptions: MutableList<String> =
        Element.symbols.indices.mapTo(ArrayList()) { "${names[it]} (${Element.symbols[it]}) is element number ${it + 1}." }
    /**
     * Starts as one empty text per symbol, to be filled in later through the indexed setters.
     */
    val occurrences: MutableList<String> = Element.symbols.mapTo(ArrayList()) { "" }
    /**
     * Built from names when the store is created, e.g. "Iron ion". Later edits to names do not
     * change it.
     */
    val ionLabels: MutableList<String> = names.mapTo(ArrayList()) { "$it ion" }
}
