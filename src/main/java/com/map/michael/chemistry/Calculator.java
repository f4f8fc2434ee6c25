package com.map.michael.chemistry;

import com.map.brilavio.SearchMode;

import java.util.ArrayList;
import java.util.regex.Matcher;

import app.ui.ActivityUtils;
import app.ui.Calculation;
import app.ui.CompData;
import app.ui.Element;

/**
 * The older screen's calculator: it cleans the entered formula and hands it to the engine
 * (app.ui.Calculation). Parts it cannot read (unknown symbols with their counts, other characters)
 * are left out and kept in {@link #ignored}.
 */
public class Calculator {

    /** What the last calculation left out, as "Xx, #". */
    public static String ignored = "";

    /**
     * A character's index in these strings is its digit, e.g. '₂' at index 2 becomes '2'.
     */
    private static final String SUBSCRIPTS = "\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089";
    private static final String SUPERSCRIPTS = "\u2070\u00B9\u00B2\u00B3\u2074\u2075\u2076\u2077\u2078\u2079";

    public static String getIgnored() {
        return ignored;
    }

    /**
     * The formula as the engine reads it: plain digits, the charge as "−2" or "+", the hydrate dot
     * "•", unknown parts dropped. Sets {@link #ignored}.
     */
    static String clean(String formula) {
        StringBuilder plain = new StringBuilder();
        String charge = "";
        for (char c : formula.toCharArray()) {
            if (SUBSCRIPTS.indexOf(c) >= 0) plain.append((char) ('0' + SUBSCRIPTS.indexOf(c)));
            else if (SUPERSCRIPTS.indexOf(c) >= 0) charge += (char) ('0' + SUPERSCRIPTS.indexOf(c));
            else if (c == '\u207A' || c == '+') plain.append("+").append(charge);
            else if (c == '\u207B' || c == '-' || c == '\u2212') plain.append("\u2212").append(charge);
            else if (c == '*' || c == '\u00B7') plain.append('\u2022');
            else plain.append(c);
            // Superscript digits count only when a sign follows them. "Fe³⁺" becomes "Fe+3", but
            // "Fe³" becomes just "Fe".
            if (SUPERSCRIPTS.indexOf(c) < 0) charge = "";
        }
        StringBuilder cleaned = new StringBuilder();
        ArrayList<String> left = new ArrayList<>();
        // Text between matches is what the regex cannot read; it goes to the ignored list.
        Matcher m = ActivityUtils.INSTANCE.getFormulaRegex().toPattern().matcher(plain);
        int end = 0;
        boolean skipCount = false;
        while (m.find()) {
            String skipped = plain.substring(end, m.start()).trim();
            if (!skipped.isEmpty()) left.add(skipped);
            end = m.end();
            String token = m.group();
            // An unknown capitalized symbol is left out, and so is a count token right after it.
            // "Xy" followed by "2" becomes one entry, "Xy2".
            if (Character.isUpperCase(token.charAt(0)) && !Element.Companion.getSymbols().contains(token)) {
                left.add(token);
                skipCount = true;
            } else if (skipCount && Character.isDigit(token.charAt(0))) {
                left.set(left.size() - 1, left.get(left.size() - 1) + token);
                skipCount = false;
            } else {
                cleaned.append(token);
                skipCount = false;
            }
        }
        String rest = plain.substring(end).trim();
        if (!rest.isEmpty()) left.add(rest);
        // Overwritten on every clean, to "" when nothing was left out. calculate and
        // normalizeFormula both run clean, so this reflects whichever ran last.
        ignored = String.join(", ", left);
        return cleaned.toString();
    }

    /** The engine's calculation of the formula, or null when nothing in it can be calculated. */
    static Calculation calculate(String formula) {
        // Any RuntimeException means the formula cannot be calculated. Callers then fall back to
        // 0, an empty list or "Unknown Solubility".
        try {
            return new Calculation(clean(formula), formula, SearchMode.FORMULA,
                    System.currentTimeMillis(), 0L, false, false);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static double getMolarMass(String formula) {
        Calculation calc = calculate(formula);
        return calc == null ? 0 : calc.getMass();
    }

    private static ArrayList<String[]> percents(Iterable<CompData> rows) {
        ArrayList<String[]> results = new ArrayList<>();
        for (CompData row : rows) {
            // An unknown symbol gives an empty name, not an error.
            results.add(new String[]{ElementData.getName(row.getSym()), String.valueOf(row.getPercent())});
        }
        return results;
    }

    public static ArrayList<String[]> getMassPercents(String formula) {
        Calculation calc = calculate(formula);
        return calc == null ? new ArrayList<String[]>() : percents(calc.getMassData().getCompList());
    }

    public static ArrayList<String[]> getMolePercents(String formula) {
        Calculation calc = calculate(formula);
        return calc == null ? new ArrayList<String[]>() : percents(calc.getMoleData().getCompList());
    }

    public static String getSolubility(String formula) {
        Calculation calc = calculate(formula);
        // A null calculation maps to "", so it falls through to "Unknown Solubility" like any
        // unlisted code.
        switch (calc == null ? "" : calc.getPropData().getIonSolubility()) {
            case "s": return "Soluble";
            case "ss": return "Slightly Soluble";
            case "r": return "Water Reactive";
            case "i": return "Insoluble";
            default: return "Unknown Solubility";
        }
    }

    /** The share of the molecular formula that one empirical formula unit makes up: 1 / gcd. */
    public static double getEmpiricalPercent(String formula) {
        Calculation calc = calculate(formula);
        // For example, C6H12O6 has gcd 6 (empirical CH2O), so the result is 1/6 ≈ 0.1667.
        return calc == null ? 0 : 1.0 / calc.getMoleData().getGcd();
    }

    /** The symbols of the formula's elements, in formula order. */
    public static ArrayList<String> getElements(String formula) {
        Calculation calc = calculate(formula);
        ArrayList<String> symbols = new ArrayList<>();
        if (calc != null) {
            for (Element element : calc.getElmsData().getElementsList()) {
                // getIndex() is used as the position in the symbols list.
                symbols.add(Element.Companion.getSymbols().get(element.getIndex()));
            }
        }
        return symbols;
    }

    /** The formula without its ignored parts, the charge written "^2-" for toSubscriptFormula. */
    public static String normalizeFormula(String formula) {
        // The sign moves after the digits behind a caret: "Fe+3" → "Fe^3+", "SO4−2" → "SO4^2-", a
        // lone "+" → "^+".
        return clean(formula).replaceAll("([+\u2212])([0-9]*)", "^$2$1").replace('\u2212', '-');
    }
}
