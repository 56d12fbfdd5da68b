/*
 * Descending comparator that computes b.compareTo(a); reversed returns the shared ascending
 * singleton, so the two singletons reverse into each other.
 */
package app.util.ordering

internal class ReverseNaturalOrder private constructor() : Comparator<Comparable<Any?>> {
    companion object {
        val DESCENDING = ReverseNaturalOrder()
    }

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int =
        b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder.ASCENDING
}
