/*
 * Max and min helpers where ties return the first argument, and maxOf(a) with no other values
 * returns a.
 */
package app.util.ordering

fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) {
        max = Math.max(max, e)
    }
    return max
}

fun <T> maxOf(a: T, b: T): T where T : Comparable<T> = if (a >= b) a else b

fun <T> minOf(a: T, b: T): T where T : Comparable<T> = if (a <= b) a else b

fun <T> minOf3(a: T, b: T, c: T): T where T : Comparable<T> = minOf(a, minOf(b, c))
