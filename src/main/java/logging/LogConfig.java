package logging;

/** Log level read by ViewFinder.logError. */
public final class LogConfig {
    /**
     * Static and mutable, so one value is shared by the whole process.
     */
    public static int level = 0;
}
