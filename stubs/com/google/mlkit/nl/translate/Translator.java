// Plain stand-in for ML Kit Translate (com.google.mlkit.nl.translate), written from the app's calls.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

/** Translates text between the two languages of its options. */
public interface Translator {
    /** Makes the language model available, honouring the conditions. */
    Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

    Task<String> translate(String text);

    void close();
}
