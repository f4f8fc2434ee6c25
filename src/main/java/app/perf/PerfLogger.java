/*
 * Routes performance log messages to Android's log under one tag, but only while enabled is true,
 * and it starts false. getInstance creates the single shared logger lazily. Its constructor
 * fetches or creates the shared ExecutorProvider, so that provider exists once any logger does.
 */
package app.perf;

import android.util.Log;

import java.util.Locale;
import java.util.Objects;

public class PerfLogger {
    private static final String LOGTAG = "FirebasePerformance";
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built logger to
     * another thread.
     */
    public static volatile PerfLogger instance;
    public boolean enabled = false;
    public final ExecutorProvider logger;

    public static PerfLogger getInstance() {
        // The unlocked first check keeps later calls free of locking once the logger exists.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a logger.
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public void debug(String message) {
        if (this.enabled) {
            Objects.requireNonNull(this.logger);
            Log.d(LOGTAG, message);
        }
    }

    /**
     * Formats with Locale.ENGLISH so numbers read the same on any device; ("took %.2f ms", 1.5)
     * logs "took 1.50 ms". Nothing is formatted while disabled, so a bad pattern only throws once
     * logging is on.
     */
    public void debugFormat(String message, Object... args) {
        if (this.enabled) {
            ExecutorProvider provider = this.logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(provider);
            Log.d(LOGTAG, formatted);
        }
    }

    public void errorFormat(String message, Object... args) {
        if (this.enabled) {
            ExecutorProvider provider = this.logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(provider);
            Log.e(LOGTAG, formatted);
        }
    }

    public void info(String message) {
        if (this.enabled) {
            Objects.requireNonNull(this.logger);
            Log.i(LOGTAG, message);
        }
    }

    public void infoFormat(String message, Object... args) {
        if (this.enabled) {
            ExecutorProvider provider = this.logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(provider);
            Log.i(LOGTAG, formatted);
        }
    }

    public void warn(String message) {
        if (this.enabled) {
            Objects.requireNonNull(this.logger);
            Log.w(LOGTAG, message);
        }
    }

    public void warnFormat(String message, Object... args) {
        if (this.enabled) {
            ExecutorProvider provider = this.logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(provider);
            Log.w(LOGTAG, formatted);
        }
    }

    public PerfLogger() {
        ExecutorProvider executor;
        // Locking on the ExecutorProvider class keeps two loggers built at once from making two
        // providers.
        synchronized (ExecutorProvider.class) {
            if (ExecutorProvider.instance == null) {
                ExecutorProvider.instance = new ExecutorProvider(0);
            }
            executor = ExecutorProvider.instance;
        }
        this.logger = executor;
    }
}
