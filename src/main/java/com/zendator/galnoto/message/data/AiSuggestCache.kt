/*
 * Keeps in-memory per-uid data for reply suggestions: the newest suggestion set with its serverId,
 * a requestId, a chat-permission flag and a suggestion count. Suggestions are returned only when
 * the serverId asked for matches the cached one, and clearData resets all four pieces of state at
 * once.
 */
package com.zendator.galnoto.message.data

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.beans.AiSuggestBean
import chat.base.Clearable

/**
 * Ai 助手 回复建议 缓存
 */
class AiSuggestCache : Clearable, NotProguard {

    /** 是否能进行聊天 */
    var chatPermission: Boolean = true

    /**
     * Keyed by uid; each cache call replaces the previous entry, so a uid holds one suggestion set
     * at a time.
     */
    private val aiSuggestMap: MutableMap<String, AiSessionSuggest> = LinkedHashMap()

    /** uid, requestId */
    private var requestIdMap: MutableMap<String, String> = LinkedHashMap()

    /** 接口是否返回回复建议的个数：有就是N个，没有就是null */
    var aiHelperNum: Int? = null

    /** 解析 ai消息回复建议 到缓存 (同会话下只缓存最新一条的建议回复数据) */
    fun cache(uid: String, serverId: String?, suggests: Array<AiSuggestBean>) {
        aiSuggestMap[uid] = AiSessionSuggest(serverId, suggests)
    }

    /** 获取指定消息的回复建议数据 */
    fun getSuggestList(uid: String, serverId: String?): Array<AiSuggestBean>? {
        // A lookup for ("a", "s2") after cache("a", "s1", x) yields null; a null serverId matches
        // only a cached null serverId, and an unknown uid also ends in null.
        return if (aiSuggestMap[uid]?.serverId == serverId) {
            aiSuggestMap[uid]?.suggestList
        } else null
    }

    /** 根据对应的uid缓存 对话requestId */
    fun cacheRequestId(uid: String, requestId: String) {
        requestIdMap[uid] = requestId
    }

    /** 获取 缓存的 对话requestId */
    fun getRequestId(uid: String): String? = if (uid.isNotEmpty()) requestIdMap[uid] else null

    /** 清除 缓存的 对话requestId */
    fun clearRequestId(uid: String) {
        // An empty uid is ignored here, just as getRequestId returns null for it.
        if (uid.isNotEmpty()) {
            requestIdMap.remove(uid)
        }
    }

    override fun clearData() {
        aiHelperNum = null
        // Reset to true, its default, rather than false.
        this.chatPermission = true
        aiSuggestMap.clear()
        requestIdMap.clear()
    }

    data class AiSessionSuggest(var serverId: String?, val suggestList: Array<AiSuggestBean>) : NotProguard
}
