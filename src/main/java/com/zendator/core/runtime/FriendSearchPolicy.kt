/*
 * Reports why friend search is unavailable for a sid, or null.
 */
package com.zendator.core.runtime

interface FriendSearchPolicy {
    val recentInteractionsEnabled: Boolean
    fun unavailableReason(sid: String): FriendSearchUnavailableReason?
}
