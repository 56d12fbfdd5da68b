/*
 * Holds the marked sids in a set, so adding one twice keeps a single entry; clearData empties it
 * with the app-run cache.
 */
package com.zendator.galnoto.message.data

import com.zendator.library.cache.IAppRunData

/**
 * 本地标记为未读的会话 sid；退出登录时随运行期缓存清空。
 */
class SessionUnReadCache : IAppRunData {
    private val unReadSids: MutableSet<String> = mutableSetOf()

    fun addUnRead(sid: String) {
        unReadSids.add(sid)
    }

    fun removeUnRead(sid: String) {
        unReadSids.remove(sid)
    }

    override fun clearData() {
        unReadSids.clear()
    }
}
