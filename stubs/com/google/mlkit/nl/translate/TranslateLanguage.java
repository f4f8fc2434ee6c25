// Plain stand-in for ML Kit Translate (com.google.mlkit.nl.translate), written from the app's calls.
package com.google.mlkit.nl.translate;

/** Codes of the languages that the stand-in's word list (WordList) covers. */
public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String SPANISH = "es";
    public static final String FRENCH = "fr";
    public static final String GERMAN = "de";
    public static final String ITALIAN = "it";
    public static final String PORTUGUESE = "pt";

    private TranslateLanguage() {
    }

    /** The code for a language tag such as "de" or "de-AT", or null when it isn't covered. */
    public static String fromLanguageTag(String tag) {
        String code = tag == null ? "" : tag.split("[-_]")[0].toLowerCase(java.util.Locale.ROOT);
        // Only these six resolve, unlike ML Kit's many.
        return WordList.column(code) < 0 ? null : code;
    }
}
