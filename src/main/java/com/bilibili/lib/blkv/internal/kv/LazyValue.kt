/*
 * Holds a value either decoded or as raw bytes decoded on first getValue; equals, hashCode and
 * toString all call getValue, so they act on decoded values and force decoding.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.log
import core.toBuffer

class LazyValue(
    private var value: Any? = null,
    private var bytes: ByteArray? = null
) {

    companion object {
        fun wrap(value: Any?): LazyValue {
            return LazyValue(value = value)
        }
    }

    // Pending bytes are decoded once, on first access; they are dropped even if decoding fails.
    fun getValue(): Any? {
        val b = bytes
        if (b != null) {
            try {
                // If decoding throws, value keeps what the constructor gave it, null by default.
                value = b.toBuffer().readValue()
            } catch (e: Exception) {
                log.e(e) { "readValue failed: ${b.contentToString()}" }
            } finally {
                bytes = null
            }
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LazyValue
        // A bytes-backed instance equals a wrapped one whenever their decoded values are equal.
        if (getValue() != other.getValue()) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, matching equals on two nulls.
        return getValue()?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LazyValue(value=${getValue()})"
    }

}
