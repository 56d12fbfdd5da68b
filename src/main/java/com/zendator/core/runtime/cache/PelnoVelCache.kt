package com.zendator.core.runtime.cache

import com.zendator.library.cache.IAppRunData

/**
 * The blind boxes whose table chat has unread messages in this run. Leaving a box's table chat
 * clears its id; logout clears them all with the other run caches.
 */
class PelnoVelCache : IAppRunData {
    private val unreadIds = mutableSetOf<String>()

    fun clearUnread(pelnoVelId: String) {
        unreadIds.remove(pelnoVelId)
    }

    override fun clearData() {
        unreadIds.clear()
    }
}
