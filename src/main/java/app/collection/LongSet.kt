/*
 * Stores distinct Long values in a growable LongArray, keeping add order, with linear scans for
 * lookup and left shifts on removal.
 */
package app.collection

import java.util.Arrays

/**
 * LongArray-backed set of Long values.
 */
class LongSet {
    private var elements = LongArray(2)
    private var size = 0

    fun add(element: Long): Boolean {
        // Duplicates are rejected by a full scan, so add costs time linear in size.
        if (contains(element)) return false
        setAt(size, element)
        return true
    }

    fun remove(element: Long): Boolean {
        for (i in 0 until size) {
            if (element == elements[i]) {
                // Later elements shift left one slot to keep order; the old last slot keeps its
                // value outside the live range.
                for (idx in i until size - 1) {
                    elements[idx] = elements[idx + 1]
                }
                size--
                return true
            }
        }
        return false
    }

    fun removeAt(index: Int): Boolean {
        if (index < size) {
            for (i in index until size - 1) {
                elements[i] = elements[i + 1]
            }
            size--
            return true
        }
        return false
    }

    fun clear() {
        size = 0
    }

    fun contains(element: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == element) {
                return true
            }
        }
        return false
    }

    fun valueAt(index: Int): Long {
        return elements[index]
    }

    fun getSize(): Int {
        return size
    }

    fun isEmpty(): Boolean {
        return size == 0
    }

    fun setAt(index: Int, element: Long) {
        var target = elements
        if (index >= target.size) {
            target = grow(index + 1)
        }
        target[index] = element
        // Writing at or past size extends it to index + 1; with size 2, setAt(5, x) gives size 6.
        if (index >= size) {
            size = index + 1
        }
    }

    private fun grow(newLen: Int): LongArray {
        // Capacity at least doubles: from 2 with newLen 3 it becomes 4, while newLen 9 gives 9.
        elements = Arrays.copyOf(elements, maxOf(newLen, elements.size * 2))
        return elements
    }
}
