// Plain stand-in for ML Kit Translate (com.google.mlkit.nl.translate), written from the app's calls.
package com.google.mlkit.nl.translate;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new WordTranslator(options);
    }
}
