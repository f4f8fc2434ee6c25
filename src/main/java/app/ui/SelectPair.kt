/*
 * Mutable pair of previous and current selection indices, both -1 by default, compared by value.
 */
package app.ui

class SelectPair(
    var previous: Int = -1,
    var current: Int = -1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is SelectPair) {
            return (previous == other.previous && current == other.current)
        }

        return false
    }

    /**
     * Combines the fields with multiplier 31, so for example previous 1 and current 2 give 1 * 31
     * + 2 = 33.
     */
    override fun hashCode() = previous.hashCode() * 31 + current.hashCode()

    override fun toString() = "SelectPair(previous=$previous, current=$current)"
}
