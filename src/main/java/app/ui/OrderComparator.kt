/*
 * Orders items by their CompData order; any non-CompData argument throws ClassCastException.
 */
package app.ui

class OrderComparator<T> : Comparator<Any> {
    override fun compare(
        a: Any,
        b: Any
    ): Int = compareValues(a.order, b.order)
}

private val Any.order: Int
    get() = (this as CompData).order
