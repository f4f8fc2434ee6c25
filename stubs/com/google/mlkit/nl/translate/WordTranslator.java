// Plain stand-in for ML Kit Translate (com.google.mlkit.nl.translate), written from the app's calls.
// The "model" is the small word list in WordList: phrases and words found there are replaced,
// everything else is kept as it is.
package com.google.mlkit.nl.translate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates by looking up words, and phrases of up to three words, in the WordList table, rather
 * than running a downloaded model; case and the text between words are kept. downloadModelIfNeeded
 * downloads nothing: it only checks that both languages have a column and, when Wi-Fi is required,
 * that Wi-Fi is up. Every task that it or translate returns is already complete.
 */
final class WordTranslator implements Translator {
    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");
    private static final int LONGEST_PHRASE = 3;

    private final TranslatorOptions options;
    private boolean closed;

    WordTranslator(TranslatorOptions options) {
        this.options = options;
    }

    @Override
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        for (String language : new String[] {options.getSourceLanguage(), options.getTargetLanguage()}) {
            if (WordList.column(language) < 0) {
                return Tasks.forException(new Exception("No translation model for language: " + language));
            }
        }
        if (conditions != null && conditions.isWifiRequired() && !wifiConnected()) {
            return Tasks.forException(new Exception("Wi-Fi is required to download the model"));
        }
        return Tasks.forResult(null);
    }

    @Override
    public Task<String> translate(String text) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("Translator is closed"));
        }
        int from = WordList.column(options.getSourceLanguage());
        int to = WordList.column(options.getTargetLanguage());
        if (from < 0 || to < 0) {
            return Tasks.forException(new Exception("No translation model for "
                    + options.getSourceLanguage() + " -> " + options.getTargetLanguage()));
        }
        return Tasks.forResult(from == to ? text : translate(text, WordList.dictionary(from, to)));
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Replaces the longest listed phrase at each word, keeping the text between words. */
    static String translate(String text, Map<String, String> dictionary) {
        List<int[]> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.add(new int[] {matcher.start(), matcher.end()});
        }
        StringBuilder out = new StringBuilder();
        int copied = 0;
        for (int i = 0; i < words.size(); ) {
            int taken = 0;
            String translation = null;
            // Phrases span words separated by single spaces only.
            for (int n = Math.min(LONGEST_PHRASE, words.size() - i); n >= 1 && translation == null; n--) {
                if (n > 1 && !spaced(text, words, i, n)) {
                    continue;
                }
                String source = text.substring(words.get(i)[0], words.get(i + n - 1)[1]);
                translation = dictionary.get(source.toLowerCase(Locale.ROOT));
                if (translation != null) {
                    taken = n;
                    out.append(text, copied, words.get(i)[0]).append(matchCase(source, translation));
                    copied = words.get(i + n - 1)[1];
                }
            }
            i += Math.max(taken, 1);
        }
        return out.append(text.substring(copied)).toString();
    }

    private static boolean spaced(String text, List<int[]> words, int first, int count) {
        for (int k = first; k < first + count - 1; k++) {
            if (!" ".equals(text.substring(words.get(k)[1], words.get(k + 1)[0]))) {
                return false;
            }
        }
        return true;
    }

    /** All-capital sources give all-capital text, a capital first letter a capital first letter. */
    private static String matchCase(String source, String translation) {
        if (source.length() > 1 && source.equals(source.toUpperCase(Locale.ROOT))) {
            return translation.toUpperCase(Locale.ROOT);
        }
        if (Character.isUpperCase(source.charAt(0))) {
            return Character.toUpperCase(translation.charAt(0)) + translation.substring(1);
        }
        return translation;
    }

    private static boolean wifiConnected() {
        Context context = applicationContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The app's context: getClient() is handed none, as in the library it stands in for. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
