/*
 * Identifies a cached match by type, uid and sid, with a timestamp used only for ordering.
 */
package com.zendator.galnoto.data.bean.cache

import com.zendator.shared.data.proguard.NotProguard

data class MatchFileBean(val time: Long, val type: Int, val uid: String, val sid: String) : NotProguard,
    Comparable<MatchFileBean> {
    /**
     * Two beans with equal times compare as 0 even when type, uid or sid differ.
     */
    override fun compareTo(other: MatchFileBean): Int {
        return time.compareTo(other.time)
    }

    // Equality and hash ignore time; ordering uses it.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchFileBean) return false
        if (type != other.type) return false
        if (uid != other.uid) return false
        if (sid != other.sid) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal beans share a hash.
        var result = type
        result = 31 * result + uid.hashCode()
        result = 31 * result + sid.hashCode()
        return result
    }
}
