/*
 * Pairs an inviter with an optional array of FlashGameResultBean. It is not Parcelable, and
 * equality compares the array element by element using each result's own equals.
 */
package com.zendator.framework.data.flash

import com.zendator.shared.data.proguard.NotProguard

data class FlashGameResultListBean(
        val inviter:String,
        val retArr:Array<FlashGameResultBean>?
):NotProguard {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashGameResultListBean) return false
        if (inviter != other.inviter) return false
        // A null array equals only another null array. Two non-null arrays must have the same
        // length and equal elements in the same order.
        if (retArr != null) {
            if (other.retArr == null) return false
            if (!retArr.contentEquals(other.retArr)) return false
        } else if (other.retArr != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = inviter.hashCode()
        result = 31 * result + (retArr?.contentHashCode() ?: 0)
        return result
    }
}
