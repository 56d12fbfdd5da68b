package com.zendator.galnoto.lorroro

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 盲盒桌聊未读：the table chat's unread flag of each blind box, shared by the list, the detail
 * page and the table chat. A box whose table chat is open counts as read; leaving the chat or
 * ending it clears its flag on every page.
 */
object PelnoVelUnreadManager {

    private val clearRequests = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val unreadUpdates = MutableSharedFlow<PelnoVelTableChatUnreadUpdate>(extraBufferCapacity = 64)
    private val activeIds = mutableSetOf<String>()

    /** Ids of the boxes whose table chat entry is to be hidden. */
    val clearRequestsFlow: SharedFlow<String> = clearRequests.asSharedFlow()

    /** The latest unread flag of a box's table chat. */
    val unreadUpdatesFlow: SharedFlow<PelnoVelTableChatUnreadUpdate> = unreadUpdates.asSharedFlow()

    fun requestClear(pelnoVelId: String) {
        clearRequests.tryEmit(pelnoVelId)
    }

    /** While a box's table chat is open, its messages are read there and raise no flag. */
    fun setActive(pelnoVelId: String, active: Boolean) {
        synchronized(activeIds) {
            if (active) activeIds.add(pelnoVelId) else activeIds.remove(pelnoVelId)
        }
    }

    fun updateUnread(pelnoVelId: String, unread: Boolean) {
        val open = synchronized(activeIds) { activeIds.contains(pelnoVelId) }
        unreadUpdates.tryEmit(PelnoVelTableChatUnreadUpdate(pelnoVelId, unread && !open))
    }
}
