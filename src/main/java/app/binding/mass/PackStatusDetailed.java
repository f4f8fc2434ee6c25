/*
 * Adds an index, a long offset and a detail string to PackStatus, always passing 0 as its third
 * constructor argument.
 */
package app.binding.mass;

public final class PackStatusDetailed extends PackStatus {
    public final int index;
    public final long offset;
    public final String detail;

    public PackStatusDetailed(int status, String reason, int index, long offset, String detail) {
        super(status, reason, 0);
        this.index = index;
        this.offset = offset;
        this.detail = detail;
    }
}
