/*
 * Packs four untyped slots into one object whose role is chosen by the constructor. The slots can
 * hold a Firebase Remote Config fetch continuation, a dependency graph that orders nodes
 * depth-first, a helper that writes translation rapid-response files, or a record of an exception
 * and its chain of causes. Each method casts the slots to the types its own constructor stored.
 * Methods must therefore only be called on instances built by the matching constructor.
 */
package app.translate;

import android.util.SparseArray;

import com.google.android.gms.internal.mlkit_translate.zzga;
import com.google.android.gms.internal.mlkit_translate.zzlr;
import com.google.android.gms.internal.mlkit_translate.zzml;
import com.google.android.gms.internal.mlkit_translate.zzmm;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import collection.CompactMap;
import collection.KeyedArrayMap;
import collection.LongKeyedArray;
import config.ConfigClientException;
import config.ConfigException;
import continuation.ProviderFactoryK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;

import model.Compound;
import modelnaming.ModelNames;
import stacktrace.StackTraceProcessor;

public class TranslationTaskHelper implements Continuation {
    /**
     * The types of these four slots depend on which constructor ran. A method used on an instance
     * built by another constructor fails with a ClassCastException.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Keeps the fetch handler, the two Firebase Installations tasks and the date so that then()
     * can read them back later.
     */
    public TranslationTaskHelper(com.google.firebase.remoteconfig.internal.c_2 fetchHandler, Task idTask, Task tokenTask, Date date) {
        this.first = fetchHandler;
        this.second = idTask;
        this.third = tokenTask;
        this.fourth = date;
    }

    // Returns the file's path, or null when the file does not exist.
    public static final String existingPath(File file) {
        return file.exists() ? file.getPath() : null;
    }

    public void ensureKey(Object obj) {
        // Registers the node with a null dependency list only when it is absent, so a list that is
        // already stored is never overwritten.
        if (!(((KeyedArrayMap) this.second).indexOfKey(obj) >= 0)) {
            ((KeyedArrayMap) this.second).put(obj, null);
        }
    }

    // Depth-first visit that adds every dependency of a node before the node itself.
    public void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // A node already in the output list was fully ordered by an earlier visit.
        if (arrayList.contains(obj)) {
            return;
        }
        // The set holds only the nodes on the current recursion path. Meeting one again means the
        // walk has looped: with A→B and B→A, visiting A reaches B and then A again, and this
        // throws.
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        // A missing or null list, as stored by ensureKey, makes the node a leaf.
        ArrayList dependencies = (ArrayList) ((KeyedArrayMap) this.second).getOrDefault(obj, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visit(dependencies.get(i), arrayList, hashSet);
            }
        }
        // The node leaves the path set before it is appended, so later paths that reach it stop at
        // the output check and do not throw. With A→B, A→C and B→C, the output is C, B, A.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public ArrayList getCachedList() {
        // Reuses a list from the first pool when acquire returns one, and otherwise allocates a
        // new list.
        ArrayList arrayList = (ArrayList) ((CalcDao) this.first).acquire();
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    public void replaceList(ArrayList arrayList) {
        // The list is cleared before release, so getCachedList always hands out an empty list.
        arrayList.clear();
        ((CalcDao) this.first).release(arrayList);
    }

    public void writeRapidResponseFiles(String outputDir, String source, String target) {
        // Needs an instance built from a TranslateJni, because the fourth slot is cast to it.
        com.google.mlkit.nl.translate.internal.a_2 modelFiles = ((TranslateJni) this.fourth).d;
        File modelDir = modelFiles.d.b(ModelNames.forLanguages(source, target), Compound.TRANSLATE, false);
        String pairKey = com.google.mlkit.nl.translate.internal.a_2.b(source, target);
        try {
            com.google.mlkit.nl.translate.internal.c_2.a(modelDir);
            // Each of the three values is looked up by a key that includes the language pair, then
            // written into the model directory under its matching file name.
            String nmtData = modelFiles.b.a(String.format("nl_translate_rapid_response_nmt_%s", pairKey));
            com.google.mlkit.nl.translate.internal.a_2.a(modelDir, String.format("nmt_rapid_response_%s.pb.bin", com.google.mlkit.nl.translate.internal.a_2.b(source, target)), nmtData);
            String fallbackData = modelFiles.b.a(String.format("nl_translate_rapid_response_pbmt_%s", pairKey));
            com.google.mlkit.nl.translate.internal.a_2.a(modelDir, String.format("fallback_to_pb_%s.pb.bin", com.google.mlkit.nl.translate.internal.a_2.b(source, target)), fallbackData);
            String sttData = modelFiles.b.a(String.format("nl_translate_rapid_response_stt_%s", pairKey));
            com.google.mlkit.nl.translate.internal.a_2.a(modelDir, String.format("stt_rapid_response_%s.pb.bin", com.google.mlkit.nl.translate.internal.a_2.b(source, target)), sttData);
        } catch (IOException e) {
            // Any IOException stops the remaining writes and is reported for this language pair
            // instead of being rethrown.
            zzml builder = zzmm.zza();
            builder.zza(source);
            builder.zzb(target);
            zzmm languagePair = (zzmm) builder.zzs();
            modelFiles.c.a(languagePair).p(zzlr.RAPID_RESPONSE_COULD_NOT_BE_WRITTEN, zzga.ON_DEVICE_TRANSLATOR_LOAD);
        }
        // The existence checks look in outputDir, not in the model directory that was just
        // written.
        File nmtFile = new File(outputDir, String.format("nmt_rapid_response_%s.pb.bin", com.google.mlkit.nl.translate.internal.a_2.b(source, target)));
        File fallbackFile = new File(outputDir, String.format("fallback_to_pb_%s.pb.bin", com.google.mlkit.nl.translate.internal.a_2.b(source, target)));
        File sttFile = new File(outputDir, String.format("stt_rapid_response_%s.pb.bin", com.google.mlkit.nl.translate.internal.a_2.b(source, target)));
        // Replaces the first three slots with path strings, where null means that file is missing.
        // After this call the instance no longer holds its earlier contents.
        this.first = existingPath(nmtFile);
        this.second = existingPath(fallbackFile);
        this.third = existingPath(sttFile);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.first;
        Task idTask = (Task) this.second;
        Task tokenTask = (Task) this.third;
        Date date = (Date) this.fourth;
        int[] values = com.google.firebase.remoteconfig.internal.c_2.k;
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        } else if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        } else {
            String installationId = (String) idTask.getResult();
            String authToken = ((com.google.firebase.installations.b_2) tokenTask.getResult()).a();
            // Throws a NullPointerException if no handler was supplied, before any fetch is
            // attempted.
            Objects.requireNonNull(fetchHandler);
            try {
                com.google.firebase.remoteconfig.internal.c_2.a_2 response = fetchHandler.a(installationId, authToken, date);
                int i = response.a;
                // When the response's a field is nonzero, the response is returned as is.
                // Otherwise a task started from its b field is chained on fetchHandler.c with a
                // ProviderFactoryK built from the response.
                return i != 0 ? Tasks.forResult(response) : fetchHandler.f.c(response.b).onSuccessTask(fetchHandler.c, new ProviderFactoryK(response));
            } catch (ConfigException e) {
                return Tasks.forException(e);
            }
        }
    }

    public TranslationTaskHelper(TranslateJni translateJni) {
        // Only the fourth slot is set; writeRapidResponseFiles fills the others.
        this.fourth = translateJni;
    }

    // Mode 1 sets up the dependency graph, mode 2 the map group, any other value the pools and variable array.
    public TranslationTaskHelper(int i) {
        if (i != 1) {
            if (i != 2) {
                this.first = new CalcDao(256, 0);
                this.second = new CalcDao(256, 0);
                this.third = new CalcDao(256, 0);
                this.fourth = new ColorScheme[32];
                return;
            }
            this.first = new CompactMap();
            this.second = new SparseArray();
            this.third = new LongKeyedArray();
            this.fourth = new CompactMap();
            return;
        }
        // Mode 1 gives the types that getCachedList, replaceList, ensureKey and visit cast to.
        this.first = new CalcDao(10, 1);
        this.second = new KeyedArrayMap();
        this.third = new ArrayList();
        this.fourth = new HashSet();
    }

    public TranslationTaskHelper(Throwable throwable, StackTraceProcessor processor) {
        this.first = throwable.getLocalizedMessage();
        this.second = throwable.getClass().getName();
        this.third = processor.process(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // Recurses once per cause and ends when a cause is null. A RuntimeException wrapping an
        // IOException yields two linked nodes, and the inner node's fourth slot is null.
        this.fourth = cause != null ? new TranslationTaskHelper(cause, processor) : null;
    }
}
