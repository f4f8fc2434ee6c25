// Plain stand-in for Firebase Analytics (com.google.firebase.analytics), written from the app's calls.
// A service: nothing is sent anywhere; events go to the log.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /**
     * The library's getInstance takes a Context; this one takes none.
     */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    /** Logs the event name and its parameters, if any. */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, params == null ? name : name + " " + params);
    }
}
