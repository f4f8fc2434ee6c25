package logging;

/** The log level that app.util.ViewFinder.logError reads. */
public final class LogConfig {
    public static int level = android.util.Log.ERROR;

    private LogConfig() {
    }
}
