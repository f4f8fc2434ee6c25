/*
 * Each lookup finds the symbol's position in the engine's symbol list and uses that position as
 * the TABLE row, so row n must describe the element at position n of that list. field splits the
 * row on "|" and returns one column as text. Callers therefore get strings such as "N/A" rather
 * than numbers, and "" for a symbol the list lacks. symbolFromName works the other way: it matches
 * the name column and maps that row back through the same list. getAtomicNumber and getMass skip
 * TABLE and use the list position directly, reading the engine's weights for the mass.
 */
package com.map.michael.chemistry;

import app.ui.Element;

/**
 * Element facts for the older screen's element info, looked up by symbol (or by name in
 * {@link #symbolFromName}). Symbols and masses come from the engine's {@link Element}; the rest
 * from the table below (Blue Obelisk data; first ionization energy in J, electron affinity in eV,
 * melting and boiling points in K, abundance in the Earth's crust in ppm), "N/A" where unknown.
 */
public class ElementData {

    // name|group|period|configuration|ionization energy|electronegativity|electron affinity|melting point|boiling point|crust abundance
    private static final String[] TABLE = {
            "Hydrogen|1|1|1s1|2.1787E-18|2.20|0.7542|14.01|20.28|1400",
            "Helium|18|1|1s2|3.9393E-18|N/A|0|0.95|4.216|0.008",
            "Lithium|1|2|[He] 2s1|8.6385E-19|0.98|0.618|453.7|1615|20",
            "Beryllium|2|2|[He] 2s2|1.4937E-18|1.57|0|1560|3243|2.8",
            "Boron|13|2|[He] 2s2 2p1|1.3295E-18|2.04|0.2797|2365|4275|10",
            "Carbon|14|2|[He] 2s2 2p2|1.8041E-18|2.55|1.2621|3825|5100|200",
            "Nitrogen|15|2|[He] 2s2 2p3|2.3286E-18|3.04|-0.07|63.15|77.344|19",
            "Oxygen|16|2|[He] 2s2 2p4|2.1819E-18|3.44|1.4611|54.8|90.188|461000",
            "Fluorine|17|2|[He] 2s2 2p5|2.7914E-18|3.98|3.4012|53.55|85|585",
            "Neon|18|2|[He] 2s2 2p6|3.4550E-18|N/A|0|24.55|27.1|0.005",
            "Sodium|1|3|[Ne] 3s1|8.2337E-19|0.93|0.5479|371|1156|23600",
            "Magnesium|2|3|[Ne] 3s2|1.2251E-18|1.31|0|922|1380|23300",
            "Aluminum|13|3|[Ne] 3s2 3p1|9.5903E-19|1.61|0.4328|933.5|2740|82300",
            "Silicon|14|3|[Ne] 3s2 3p2|1.3060E-18|1.90|1.3895|1683|2630|282000",
            "Phosphorus|15|3|[Ne] 3s2 3p3|1.6802E-18|2.19|0.7465|317.3|553|1050",
            "Sulfur|16|3|[Ne] 3s2 3p4|1.6599E-18|2.58|2.0771|392.2|717.82|350",
            "Chlorine|17|3|[Ne] 3s2 3p5|2.0776E-18|3.16|3.6127|172.17|239.18|145",
            "Argon|18|3|[Ne] 3s2 3p6|2.5250E-18|N/A|0|83.95|87.45|3.5",
            "Potassium|1|4|[Ar] 4s1|6.9546E-19|0.82|0.5015|336.8|1033|20900",
            "Calcium|2|4|[Ar] 4s2|9.7944E-19|1.00|0.0245|1112|1757|41500",
            "Scandium|3|4|[Ar] 3d1 4s2|1.0513E-18|1.36|0.188|1814|3109|22",
            "Titanium|4|4|[Ar] 3d2 4s2|1.0940E-18|1.54|0.084|1935|3560|5650",
            "Vanadium|5|4|[Ar] 3d3 4s2|1.0809E-18|1.63|0.525|2163|3650|120",
            "Chromium|6|4|[Ar] 3d5 4s1|1.0841E-18|1.66|0.6758|2130|2945|102",
            "Manganese|7|4|[Ar] 3d5 4s2|1.1911E-18|1.55|0|1518|2235|950",
            "Iron|8|4|[Ar] 3d6 4s2|1.2661E-18|1.83|0.151|1808|3023|56300",
            "Cobalt|9|4|[Ar] 3d7 4s2|1.2627E-18|1.88|0.6633|1768|3143|25",
            "Nickel|10|4|[Ar] 3d8 4s2|1.2240E-18|1.91|1.1572|1726|3005|84",
            "Copper|11|4|[Ar] 3d10 4s1|1.2379E-18|1.90|1.2358|1356.6|2840|60",
            "Zinc|12|4|[Ar] 3d10 4s2|1.5051E-18|1.65|0|692.73|1180|70",
            "Gallium|13|4|[Ar] 3d10 4s2 4p1|9.6119E-19|1.81|0.41|302.92|2478|19",
            "Germanium|14|4|[Ar] 3d10 4s2 4p2|1.2656E-18|2.01|1.2327|1211.5|3107|1.5",
            "Arsenic|15|4|[Ar] 3d10 4s2 4p3|1.5683E-18|2.18|0.814|1090|876|1.8",
            "Selenium|16|4|[Ar] 3d10 4s2 4p4|1.5625E-18|2.55|2.0207|494|958|0.05",
            "Bromine|17|4|[Ar] 3d10 4s2 4p5|1.8928E-18|2.96|3.3636|265.95|331.85|2.4",
            "Krypton|18|4|[Ar] 3d10 4s2 4p6|2.2430E-18|3.00|0|116|120.85|0.0001",
            "Rubidium|1|5|[Kr] 5s1|6.6925E-19|0.82|0.4859|312.63|961|90",
            "Strontium|2|5|[Kr] 5s2|9.1242E-19|0.95|0.0521|1042|1655|370",
            "Yttrium|3|5|[Kr] 4d1 5s2|9.9612E-19|1.22|0.307|1795|3611|33",
            "Zirconium|4|5|[Kr] 4d2 5s2|1.0629E-18|1.33|0.426|2128|4682|165",
            "Niobium|5|5|[Kr] 4d4|1.0829E-18|1.6|0.893|2742|5015|20",
            "Molybdenum|6|5|[Kr] 4d5 5s1|1.1363E-18|2.16|0.7472|2896|4912|1.2",
            "Technetium|7|5|[Kr] 4d6 5s1|1.1664E-18|1.9|0.55|2477|4538|N/A",
            "Ruthenium|8|5|[Kr] 4d7 5s1|1.1793E-18|2.2|1.0464|2610|4425|0.001",
            "Rhodium|9|5|[Kr] 4d8 5s1|1.1950E-18|2.28|1.1429|2236|3970|0.001",
            "Palladium|10|5|[Kr] 4d10|1.3357E-18|2.20|0.5621|1825|3240|0.015",
            "Silver|11|5|[Kr] 4d10 5s1|1.2138E-18|1.93|1.3045|1235.1|2436|0.075",
            "Cadmium|12|5|[Kr] 4d10 5s2|1.4410E-18|1.69|0|594.26|1040|0.15",
            "Indium|13|5|[Kr] 4d10 5s2 5p1|9.2708E-19|1.78|0.404|429.78|2350|0.25",
            "Tin|14|5|[Kr] 4d10 5s2 5p2|1.1766E-18|1.96|1.1121|505.12|2876|2.3",
            "Antimony|15|5|[Kr] 4d10 5s2 5p3|1.3792E-18|2.05|1.0474|903.91|1860|0.2",
            "Tellurium|16|5|[Kr] 4d10 5s2 5p4|1.4435E-18|2.1|1.9709|722.72|1261|0.001",
            "Iodine|17|5|[Kr] 4d10 5s2 5p5|1.6745E-18|2.66|3.059|386.7|457.5|0.45",
            "Xenon|18|5|[Kr] 4d10 5s2 5p6|1.9434E-18|2.6|0|161.39|165.1|3e-05",
            "Cesium|1|6|[Xe] 6s1|6.2387E-19|0.79|0.4716|301.54|944|3",
            "Barium|2|6|[Xe] 6s2|8.3501E-19|0.89|0.1446|1002|2078|425",
            "Lanthanum|3|6|[Xe] 5d1 6s2|8.9352E-19|1.10|0.47|1191|3737|39",
            "Cerium|N/A|6|[Xe] 4f1 5d1 6s2|8.8740E-19|1.12|0.5|1071|3715|66.5",
            "Praseodymium|N/A|6|[Xe] 4f3 6s2|8.7687E-19|1.13|0.5|1204|3785|9.2",
            "Neodymium|N/A|6|[Xe] 4f4 6s2|8.8520E-19|1.14|0.5|1294|3347|41.5",
            "Promethium|N/A|6|[Xe] 4f5 6s2|8.9433E-19|N/A|0.5|1315|3273|N/A",
            "Samarium|N/A|6|[Xe] 4f6 6s2|9.0422E-19|1.17|0.5|1347|2067|7.05",
            "Europium|N/A|6|[Xe] 4f7 6s2|9.0850E-19|N/A|0.5|1095|1800|2",
            "Gadolinium|N/A|6|[Xe] 4f7 5d1 6s2|9.8531E-19|1.20|0.5|1585|3545|6.2",
            "Terbium|N/A|6|[Xe] 4f9 6s2|9.3948E-19|N/A|0.5|1629|3500|1.2",
            "Dysprosium|N/A|6|[Xe] 4f10 6s2|9.5152E-19|1.22|0.5|1685|2840|5.2",
            "Holmium|N/A|6|[Xe] 4f11 6s2|9.6475E-19|1.23|0.5|1747|2968|1.3",
            "Erbium|N/A|6|[Xe] 4f12 6s2|9.7856E-19|1.24|0.5|1802|3140|3.5",
            "Thulium|N/A|6|[Xe] 4f13 6s2|9.9083E-19|1.25|0.5|1818|2223|0.52",
            "Ytterbium|N/A|6|[Xe] 4f14 6s2|1.0020E-18|N/A|0.5|1092|1469|3.2",
            "Lutetium|N/A|6|[Xe] 4f14 5d1 6s2|8.6933E-19|1.27|0.5|1936|3668|0.8",
            "Hafnium|4|6|[Xe] 4f14 5d2 6s2|1.0935E-18|1.3|0|2504|4875|3",
            "Tantalum|5|6|[Xe] 4f14 5d3 6s2|1.2096E-18|1.5|0.322|3293|5730|2",
            "Tungsten|6|6|[Xe] 4f14 5d4 6s2|1.2600E-18|2.36|0.815|3695|5825|1.25",
            "Rhenium|7|6|[Xe] 4f14 5d5 6s2|1.2551E-18|1.9|0.15|3455|5870|0.0007",
            "Osmium|8|6|[Xe] 4f14 5d6 6s2|1.3519E-18|2.2|1.0778|3300|5300|0.0015",
            "Iridium|9|6|[Xe] 4f14 5d7 6s2|1.4367E-18|2.20|1.5644|2720|4700|0.001",
            "Platinum|10|6|[Xe] 4f14 5d9 6s1|1.4354E-18|2.28|2.1251|2042.1|4100|0.005",
            "Gold|11|6|[Xe] 4f14 5d10 6s1|1.4781E-18|2.54|2.3086|1337.58|3130|0.004",
            "Mercury|12|6|[Xe] 4f14 5d10 6s2|1.6723E-18|2.00|0|234.31|629.88|0.085",
            "Thallium|13|6|[Xe] 4f14 5d10 6s2 6p1|9.7864E-19|1.62|0.377|577|1746|0.85",
            "Lead|14|6|[Xe] 4f14 5d10 6s2 6p2|1.1883E-18|2.33|0.364|600.65|2023|14",
            "Bismuth|15|6|[Xe] 4f14 5d10 6s2 6p3|1.1673E-18|2.02|0.9424|544.59|1837|0.0085",
            "Polonium|16|6|[Xe] 4f14 5d10 6s2 6p4|1.3481E-18|2.0|1.9|527|N/A|2e-10",
            "Astatine|17|6|[Xe] 4f14 5d10 6s2 6p5|0.0000e+00|2.2|2.8|575|610|N/A",
            "Radon|18|6|[Xe] 4f14 5d10 6s2 6p6|1.7221E-18|N/A|0|202|211.4|4e-13",
            "Francium|1|7|[Rn] 7s1|6.5252E-19|0.7|N/A|300|950|N/A",
            "Radium|2|7|[Rn] 7s2|8.4569E-19|0.9|N/A|973|1413|9e-07",
            "Actinium|3|7|[Rn] 6d1 7s2|8.2833E-19|1.1|N/A|1324|3470|5.5e-10",
            "Thorium|N/A|7|[Rn] 6d2 7s2|1.0104E-18|1.3|N/A|2028|5060|9.6",
            "Protactinium|N/A|7|[Rn] 5f2 6d1 7s2|9.4368E-19|1.5|N/A|1845|4300|1.4e-06",
            "Uranium|N/A|7|[Rn] 5f3 6d1 7s2|9.9240E-19|1.38|N/A|1408|4407|2.7",
            "Neptunium|N/A|7|[Rn] 5f4 6d1 7s2|1.0039E-18|1.36|N/A|912|4175|N/A",
            "Plutonium|N/A|7|[Rn] 5f6 7s2|9.6547E-19|1.28|N/A|913|3505|N/A",
            "Americium|N/A|7|[Rn] 5f7 7s2|9.5711E-19|1.3|N/A|1449|2880|N/A",
            "Curium|N/A|7|[Rn] 5f7 6d1 7s2|9.5993E-19|1.3|N/A|1620|3383|N/A",
            "Berkelium|N/A|7|[Rn] 5f9 7s2|9.9301E-19|1.3|N/A|1258|983|N/A",
            "Californium|N/A|7|[Rn] 5f10 7s2|1.0064E-18|1.3|N/A|1172|1173|N/A",
            "Einsteinium|N/A|7|[Rn] 5f11 7s2|1.0286E-18|1.3|N/A|1130|N/A|N/A",
            "Fermium|N/A|7|[Rn] 5f12 7s2|1.0414E-18|1.3|N/A|1800|N/A|N/A",
            "Mendelevium|N/A|7|[Rn] 5f13 7s2|1.0542E-18|1.3|N/A|1100|N/A|N/A",
            "Nobelium|N/A|7|[Rn] 5f14 7s2|1.0654E-18|1.3|N/A|1100|N/A|N/A",
            "Lawrencium|N/A|7|[Rn] 5f14 7s2 7p1|7.8507E-19|N/A|N/A|1900|N/A|N/A",
            "Rutherfordium|4|7|[Rn] 5f14 6d2 7s2|9.6131E-19|N/A|N/A|N/A|N/A|N/A",
            "Dubnium|5|7|[Rn] 5f14 6d3 7s2|N/A|N/A|N/A|N/A|N/A|N/A",
            "Seaborgium|6|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Bohrium|7|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Hassium|8|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Meitnerium|9|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Darmstadtium|10|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Roentgenium|11|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Copernicium|12|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Nihonium|13|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Flerovium|14|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Moscovium|15|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Livermorium|16|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Tennessine|17|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
            "Oganesson|18|7|N/A|N/A|N/A|N/A|N/A|N/A|N/A",
    };

    /**
     * Returns the given column of the symbol's row; the position found in the engine's symbol list
     * doubles as the row number.
     */
    private static String field(String symbol, int index) {
        // Matching is exact and case sensitive because List.indexOf uses equals, so "o" or "O₂"
        // gives -1.
        int i = Element.Companion.getSymbols().indexOf(symbol);
        // The row is split anew on each call, and the escape is needed because a bare | in a regex
        // means alternation. For "C" and index 7 the row splits into ten parts, and part 7 is
        // "3825". A symbol that is not found returns "" without reading any row.
        return i < 0 ? "" : TABLE[i].split("\\|")[index];
    }

    /**
     * Returns the name column, such as "Hydrogen" for "H", or "" for an unknown symbol;
     * getNameSuffix depends on that empty result.
     */
    public static String getName(String symbol) {
        return field(symbol, 0);
    }

    /** The element's symbol for its name, ignoring case, or "" when no element has that name. */
    public static String symbolFromName(String name) {
        // Scans the rows in order and returns at the first row whose name matches.
        for (int i = 0; i < TABLE.length; i++) {
            // The input is trimmed on each pass, so " oxygen " and "OXYGEN" both match "Oxygen";
            // the row's own name is compared as it stands.
            if (TABLE[i].split("\\|")[0].equalsIgnoreCase(name.trim())) {
                // Maps the row back through the engine's symbol list: "Oxygen" sits in row 7, so
                // the result is the list's entry at index 7, for which getAtomicNumber reports 8.
                return Element.Companion.getSymbols().get(i);
            }
        }
        // Reached when no row matched, including for a blank name, which trims to "" and equals no
        // name in the table.
        return "";
    }

    /** " (Oxygen)" for a label such as "O" or "O₂" of a single element, else "". */
    public static String getNameSuffix(String formulaLabel) {
        // Removes the subscript digits U+2080 to U+2089 before the lookup. "O₂" becomes "O" and
        // finds Oxygen, while "H₂O" becomes "HO", which is no symbol, so the name comes back "".
        String name = getName(formulaLabel.replaceAll("[\u2080-\u2089]", ""));
        // An empty name, from an unknown or multi-element label, gives no suffix, so callers can
        // append the result in every case.
        return name.isEmpty() ? "" : " (" + name + ")";
    }

    /**
     * Joins the symbol and its suffix: "Na" gives "Na (Sodium)", and an unknown symbol comes back
     * on its own.
     */
    public static String getLabel(String symbol) {
        return symbol + getNameSuffix(symbol);
    }

    /**
     * Returns the list position plus one: the first symbol in the engine's list gives 1, and an
     * unknown symbol, whose indexOf is -1, gives 0.
     */
    public static int getAtomicNumber(String symbol) {
        return Element.Companion.getSymbols().indexOf(symbol) + 1;
    }

    /**
     * Returns its argument unchanged, with no lookup or check, so an unknown symbol also comes
     * back exactly as given.
     */
    public static String getSymbol(String symbol) {
        return symbol;
    }

    /**
     * Reads the engine's weights at the symbol's list position, going through getAtomicNumber and
     * taking one back off. The symbol must be known: an unknown one leads to index -1, and Java
     * array access with -1 throws ArrayIndexOutOfBoundsException.
     */
    public static double getMass(String symbol) {
        return Element.Companion.getWeights()[getAtomicNumber(symbol) - 1];
    }

    /**
     * Column 1. Rows from Cerium to Lutetium and from Thorium to Lawrencium hold "N/A" instead of
     * a number, so "Ce" gives "N/A" while "Hf" gives "4".
     */
    public static String getGroup(String symbol) {
        return field(symbol, 1);
    }

    /**
     * Column 2, returned as text, for example "7" for "Fr"; callers that need a number must parse
     * it.
     */
    public static String getPeriod(String symbol) {
        return field(symbol, 2);
    }

    /**
     * Column 3, for example "[Ne] 3s1" for "Na"; the rows from Seaborgium on hold "N/A".
     */
    public static String getConfiguration(String symbol) {
        return field(symbol, 3);
    }

    /**
     * Column 4 in scientific notation, for example "2.1787E-18" for "H"; the rows from Dubnium on
     * give "N/A".
     */
    public static String getIonizationEnergy(String symbol) {
        return field(symbol, 4);
    }

    /**
     * Column 5, which keeps the table's own decimals: "Kr" gives "3.00", and noble gases such as
     * "He" and "Ne" give "N/A".
     */
    public static String getElectronegativity(String symbol) {
        return field(symbol, 5);
    }

    /**
     * Column 6. Several values are "0", Nitrogen's is negative ("-0.07"), and the rows from
     * Francium on give "N/A", so a caller that parses this value must allow for all three.
     */
    public static String getElectronAffinity(String symbol) {
        return field(symbol, 6);
    }

    /**
     * Column 7, for example "14.01" for "H"; the rows from Rutherfordium on give "N/A".
     */
    public static String getMeltingPoint(String symbol) {
        return field(symbol, 7);
    }

    /**
     * Column 8; "N/A" for Polonium and for the rows from Einsteinium on.
     */
    public static String getBoilingPoint(String symbol) {
        return field(symbol, 8);
    }

    /**
     * Column 9, which runs from "461000" for "O" down to "4e-13" for "Rn", so plain and exponent
     * notation are mixed; unknown values are "N/A".
     */
    public static String getCrustAbundance(String symbol) {
        return field(symbol, 9);
    }
}
