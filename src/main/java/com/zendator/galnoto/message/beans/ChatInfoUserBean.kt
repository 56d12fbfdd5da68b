/*
 * Holds per-user chat details; hasStatus is true only when the status description is non-empty and
 * its expiry lies in the future.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class ChatInfoUserBean(
    val faceState: Int = -1,
    val updateMinute: Int? = null,
    val isBlacklist: Int? = null,
    var iceBreaker: String? = null,
    var statusIcon: String? = null,
    var statusDesc: String? = null,
    var statusExpireAt: Long? = null
) : NotProguard {
    fun hasStatus(): Boolean {
        val desc = statusDesc
        if (desc.isNullOrEmpty()) {
            return false
        }
        // A missing expiry counts as 0, so the status reads as expired.
        return (statusExpireAt ?: 0L) > System.currentTimeMillis()
    }
}
