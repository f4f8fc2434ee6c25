package com.map.michael.chemistry;

import java.util.HashMap;
import java.util.Locale;

/**
 * Common compound names the older screen accepts in place of a formula, and the answers to its
 * two special entries (one per section, in section order).
 */
public class NameResolver {

    /**
     * Entry i answers the first special entry of section i, numbered as NavAdapter.currentSection;
     * both arrays need one entry per section, six in all.
     */
    static final String[] firstEasterEggResults = {
            "\u221E g/mol", "100% chemist", "100% curiosity", "Soluble in coffee", "100% original",
            "Element of surprise"
    };

    static final String[] secondEasterEggResults = {
            "Priceless g/mol", "100% helper", "100% patience", "Insoluble in doubt", "100% kindness",
            "Noble element"
    };

    private static final HashMap<String, String> FORMULAS = new HashMap<>();

    static {
        // Keys must be lower case with single spaces, because lookups are normalised that way
        // before matching. Several names may share one formula.
        String[][] pairs = {
                {"water", "H2O"}, {"sodium chloride", "NaCl"}, {"table salt", "NaCl"}, {"salt", "NaCl"},
                {"glucose", "C6H12O6"}, {"sucrose", "C12H22O11"}, {"sugar", "C12H22O11"},
                {"baking soda", "NaHCO3"}, {"sodium bicarbonate", "NaHCO3"}, {"carbon dioxide", "CO2"},
                {"carbon monoxide", "CO"}, {"methane", "CH4"}, {"ethanol", "C2H6O"}, {"alcohol", "C2H6O"},
                {"methanol", "CH4O"}, {"ammonia", "NH3"}, {"ammonium nitrate", "NH4NO3"},
                {"hydrochloric acid", "HCl"}, {"sulfuric acid", "H2SO4"}, {"nitric acid", "HNO3"},
                {"acetic acid", "C2H4O2"}, {"vinegar", "C2H4O2"}, {"lye", "NaOH"},
                {"sodium hydroxide", "NaOH"}, {"hydrogen peroxide", "H2O2"}, {"benzene", "C6H6"},
                {"calcium carbonate", "CaCO3"}, {"borax", "Na2B4O7\u202210H2O"}, {"ozone", "O3"}
        };
        for (String[] pair : pairs) {
            FORMULAS.put(pair[0], pair[1]);
        }
    }

    /** The formula for a compound name, ignoring case and extra spaces, or "" when it is unknown. */
    public static String formulaFromName(String name) {
        // Example: "  Table   SALT " becomes "table salt" and gives "NaCl". Locale.US keeps the
        // lower-casing the same whatever the device locale is. A null name throws.
        String formula = FORMULAS.get(name.trim().replaceAll("\\s+", " ").toLowerCase(Locale.US));
        return formula == null ? "" : formula;
    }
}
