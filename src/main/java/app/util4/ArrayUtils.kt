/*
 * Holds shared empty arrays, binary search on the sorted prefix of int and long arrays, and
 * helpers that round array sizes up.
 */
package app.util4

object ArrayUtils {
    public val EMPTY_INTS: IntArray = IntArray(0)

    public val EMPTY_LONGS: LongArray = LongArray(0)

    public val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

    /**
     * Searches only the first size elements, which must be in ascending order. Returns the index
     * of a match, or the bitwise inverse of the insertion point. For example, searching [1,3,5]
     * for 4 ends with low=2 and returns -3.
     */
    public fun binarySearchInts(array: IntArray, size: Int, key: Int): Int {
        var low = 0
        var high: Int = size - 1

        while (low <= high) {
            // Infix ushr binds more loosely than +, so this is (low+high) ushr 1. The unsigned
            // shift keeps mid non-negative even if the sum overflows.
            val mid = low + high ushr 1
            val value = array[mid]
            if (value < key) {
                low = mid + 1
            } else {
                if (value <= key) {
                    return mid
                }
                high = mid - 1
            }
        }

        return low.inv()
    }

    public fun binarySearchLongs(array: LongArray, size: Int, key: Long): Int {
        var low = 0
        var high: Int = size - 1

        while (low <= high) {
            val mid = low + high ushr 1
            val value = array[mid]
            if (value < key) {
                low = mid + 1
            } else {
                if (value <= key) {
                    return mid
                }
                high = mid - 1
            }
        }

        return low.inv()
    }

    public fun equalObjects(first: Any?, second: Any?): Boolean {
        return first == second
    }

    /**
     * Returns the smallest 2^exp - 12 for exp from 4 to 31 that is at least size. For example,
     * size 20 gives 20 (from 32) and size 21 gives 52 (from 64).
     */
    public fun idealByteSize(size: Int): Int {
        for (exp in 4..31) {
            val value = (1 shl exp) - 12
            if (size <= value) {
                return value
            }
        }
        return size
    }

    /**
     * Converts the count to bytes, rounds up, then converts back. For example, 6 ints is 24 bytes,
     * which rounds to 52, giving 13 slots.
     */
    public fun idealIntArraySize(size: Int): Int {
        return idealByteSize(size * 4) / 4
    }

    public fun idealLongArraySize(size: Int): Int {
        return idealByteSize(size * 8) / 8
    }
}
