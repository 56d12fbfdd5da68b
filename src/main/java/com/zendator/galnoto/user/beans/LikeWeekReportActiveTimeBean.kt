/*
 * Holds a weekly report's active times for the user and for a friend, plus a text line. The
 * no-argument constructor gives empty arrays and an empty string.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class LikeWeekReportActiveTimeBean(
    val userTimes: IntArray,
    val friendTimes: IntArray,
    val words:String,
): NotProguard {

    constructor() : this(intArrayOf(), intArrayOf(), "")

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeWeekReportActiveTimeBean) return false
        if (!userTimes.contentEquals(other.userTimes)) return false
        if (!friendTimes.contentEquals(other.friendTimes)) return false
        if (words != other.words) return false
        return true
    }

    /**
     * Built from the same content-based parts as equals, with multiplier 31, so equal beans hash
     * alike.
     */
    override fun hashCode(): Int {
        return (userTimes.contentHashCode() * 31 + friendTimes.contentHashCode()) * 31 + words.hashCode()
    }
}
