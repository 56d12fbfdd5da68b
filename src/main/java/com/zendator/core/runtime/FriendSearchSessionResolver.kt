package com.zendator.core.runtime

import com.zendator.shared.data.message.FriendSearchChatTarget

/**
 * Suspends while mapping a uid to its friend search chat target; null when it has none.
 */
interface FriendSearchSessionResolver {
    suspend fun resolve(uid: String): FriendSearchChatTarget?
}
