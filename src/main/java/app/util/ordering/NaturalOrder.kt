/*
 * Ascending comparator that delegates to a.compareTo(b); reversed returns the shared descending
 * singleton instead of wrapping this one.
 */
package app.util.ordering

internal class NaturalOrder private constructor() : Comparator<Comparable<Any?>> {
    companion object {
        val ASCENDING = NaturalOrder()
    }

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int =
        a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any?>> = ReverseNaturalOrder.DESCENDING
}
