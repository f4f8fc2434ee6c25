/*
 * Holds one shared constant, an IndexedProvider created once with the argument 1.
 */
package app.binding.mass;

public final class PackConstants {
    public static final util.IndexedProvider DEFAULT_LIMIT = new util.IndexedProvider(1);
}
