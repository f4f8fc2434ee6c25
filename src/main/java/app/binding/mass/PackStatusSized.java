/*
 * Adds an index and a long offset to PackStatus, always passing 0 as its third constructor
 * argument.
 */
package app.binding.mass;

public final class PackStatusSized extends PackStatus {
    public final int index;
    public final long offset;

    public PackStatusSized(int status, String reason, int index, long offset) {
        super(status, reason, 0);
        this.index = index;
        this.offset = offset;
    }
}
