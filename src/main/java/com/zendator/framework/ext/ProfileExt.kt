/*
 * Builds a work label from the first two entries: ["A","B"] gives "A·B", ["","B"] gives "B", a
 * single entry is returned as is, and entries past index 1 are ignored.
 */
package com.zendator.framework.ext

fun Array<String?>.getWork(): String? {
    if (size == 0) return null
    if (size == 1) return getOrNull(0)

    if (!this[0].isNullOrEmpty() && !this[1].isNullOrEmpty()) {
        return "${this[0]}·${this[1]}"
    }

    if (!this[0].isNullOrEmpty()) {
        return this[0].toString()
    }

    if (!this[1].isNullOrEmpty()) {
        return this[1].toString()
    }

    return null
}
