/*
 * Keeps AI content lists in memory, one entry per sid and uid pair, found by a linear search of
 * the list. putContent stamps cacheTime, and so does appendContent when it creates an entry;
 * isFresh checks that stamp against entryTtlMillis. The other methods change the stored list in
 * place at its front or end. The prepend, remove and update methods do nothing when no entry
 * matches.
 */
package chat.cache

import chat.base.Clearable
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiContentList

class AiContentCache : Clearable {
    private val entries = mutableListOf<RelationshipInterpretationCacheEntry>()

    // === 关系解读 AI 内容缓存（按 sid + uid 区分）===
    var entryTtlMillis: Long = 24 * 60 * 60 * 1000L   // entry 过期耗时
    var refreshMillis: Long = 12 * 60 * 60 * 1000L    // 刷新间隔

    data class RelationshipInterpretationCacheEntry(
        val contentList: MessageAiContentList,
        val sid: String,
        val uid: String,
        var cacheTime: Long?
    )

    override fun clearData() {
        entries.clear()
    }

    /** 某 sid+uid 的缓存是否未过期；过期时清掉缓存时间。 */
    fun isFresh(sid: String, uid: String): Boolean {
        val entry = entries.find { it.sid == sid && it.uid == uid } ?: return false
        val cacheTime = entry.cacheTime ?: return false
        // Expiry is inclusive: with the default TTL, an entry stamped at t is already stale at t +
        // 86,400,000.
        if (System.currentTimeMillis() - cacheTime >= entryTtlMillis) {
            // Clearing the stamp makes every later isFresh call return false straight away, until
            // putContent writes a new time.
            entry.cacheTime = null
            return false
        }
        return true
    }

    /** 读取缓存内容（无则 null）。 */
    fun findContent(sid: String, uid: String): MessageAiContentList? =
        entries.find { it.sid == sid && it.uid == uid }?.contentList

    /** 整体替换缓存内容（替换旧 entry 或写入新 entry）。 */
    fun putContent(sid: String, uid: String, contentList: MessageAiContentList) {
        val idx = entries.indexOfFirst { it.sid == sid && it.uid == uid }
        val newEntry = RelationshipInterpretationCacheEntry(contentList, sid, uid, System.currentTimeMillis())
        // Replacing at the same index keeps a single entry per sid and uid and gives it a fresh
        // cacheTime.
        if (idx >= 0) entries[idx] = newEntry else entries.add(newEntry)
    }

    /** 移除第一条内容。 */
    fun removeFirstContent(sid: String, uid: String) {
        val entry = entries.find { it.sid == sid && it.uid == uid } ?: return
        entry.contentList.data?.removeAt(0)
    }

    /** 第一条内容的 localType 为 3 时回写其文本。 */
    fun updateLocalMsg(sid: String, uid: String, msg: String) {
        val contentList = entries.find { it.sid == sid && it.uid == uid }?.contentList
        val first = contentList?.data?.getOrNull(0)
        // Only the first item is rewritten, and only when its localType is 3; otherwise the call
        // changes nothing.
        if (first?.localType == 3) {
            contentList?.data?.getOrNull(0)?.msg = msg
        }
    }

    /**
     * Append new content to cache
     */
    fun appendContent(sid: String, uid: String, newContentList: MessageAiContentList) {
        val idx = entries.indexOfFirst { it.sid == sid && it.uid == uid }
        if (idx >= 0) {
            val current = RelationshipInterpretationCacheEntry(newContentList, sid, uid, System.currentTimeMillis())
            // Merges into the existing entry: items go to the end, credit, timeline and isEnd are
            // taken from the new page, and cacheTime stays unchanged.
            entries[idx].contentList.data.addAll(newContentList.data)
            entries[idx].contentList.credit = newContentList.credit
            entries[idx].contentList.timeline = newContentList.timeline
            entries[idx].contentList.isEnd = newContentList.isEnd
        } else {
            val newEntry = RelationshipInterpretationCacheEntry(newContentList, sid, uid, System.currentTimeMillis())
            entries.add(newEntry)
        }
    }

    /**
     * Prepend messages from history to cache
     */
    fun prependMessages(sid: String, uid: String, messages: List<MessageAiContent>) {
        val idx = entries.indexOfFirst { it.sid == sid && it.uid == uid }
        if (idx >= 0) {
            // The history messages keep their given order and go before every existing item; with
            // no entry they are dropped.
            entries[idx].contentList.data.addAll(0, messages)
        }
    }

    /**
     * Prepend content to the front of the cache
     */
    fun prependContent(sid: String, uid: String, message: MessageAiContent) {
        val idx = entries.indexOfFirst { it.sid == sid && it.uid == uid }
        if (idx >= 0) entries[idx].contentList.data.add(0, message)
    }
}
