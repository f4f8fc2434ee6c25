/*
 * Builds char, then arg, then second; ('[', "a", "]") yields "[a]".
 */
package app.ui;

public final class StringBuilderHelper {
    public static StringBuilder concat3(char first, String arg, String second) {
        return new StringBuilder().append(first).append(arg).append(second);
    }
}
