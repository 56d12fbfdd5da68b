/*
 * Holds the state of one chat screen: the current user, team or table context, some flags and
 * counters, the cached message list and the ids of messages that show a time label. Profile
 * lookups fall back from team members to table mates and then to defaults. The message list keeps
 * the newest message at index 0, so prepending and inserting go through the helpers here.
 */
package app.chat2

import com.zendator.shared.data.message.SessionTeam
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.beans.PelnoVelTableMate
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class ChatStateHolder {

    // ── 会话信息 ──
    var sessionUser: SessionUserBean? = null          // 用户会话
    var sessionTeam: SessionTeam? = null              // 群组会话
    var pelnoVelContext: PelnoVelTableChatContext? = null  // 包桌聊天上下文

    // ── 状态标记 ──
    var isChatActive: Boolean = false
    var isHidden: Boolean = false
    var isMuted: Boolean = false
    private val messageCount = AtomicInteger(0)
    private val lastTimestamp = AtomicLong()
    /**
     * Starts at -1 until setSelectedIndex is called.
     */
    private val selectedIndex = AtomicInteger(-1)

    // ── 消息集合 ──
    private val showTimeMsgIds: MutableList<String> =
        Collections.synchronizedList(mutableListOf())  // 需要显示时间标签的消息 ID 列表
    private val messages: MutableList<ShsMessage> =
        Collections.synchronizedList(LinkedList())  // 消息缓存列表

    /**
     * Exposed as the same map object through getMemberCache, so callers share and change this
     * cache directly.
     */
    private val memberCache: MutableMap<Any?, Any?> =
        Collections.synchronizedMap(HashMap())

    fun getMessageCount(): Int = messageCount.get()

    fun setMessageCount(value: Int) {
        messageCount.set(value)
    }

    fun setLastTimestamp(value: Long) {
        lastTimestamp.set(value)
    }

    fun getLastTimestamp(): Long = lastTimestamp.get()

    fun setSelectedIndex(value: Int) {
        selectedIndex.set(value)
    }

    fun getSelectedIndex(): Int = selectedIndex.get()

    /**
     * 是否有包桌上下文
     */
    fun hasChatContext(): Boolean = pelnoVelContext != null

    /**
     * 指定用户是否需要模糊处理
     */
    fun isBlurred(uid: String): Boolean {
        // Returns false when there is no table context or no mate with this uid, as well as when
        // blur is not true.
        return findMate(uid)?.blur == true
    }

    /**
     * Clears first so the cache holds exactly the given list, in its order.
     */
    fun replaceMessages(shsMessageList: List<ShsMessage>) {
        this.messages.clear()
        this.messages.addAll(shsMessageList)
    }

    /**
     * Only the first matching id is replaced; if old is absent nothing changes.
     */
    fun replaceMessageId(old: String, uuid: String) {
        val index = showTimeMsgIds.indexOf(old)
        if (index >= 0) {
            showTimeMsgIds[index] = uuid
        }
    }

    fun addMessage(shsMessage: ShsMessage) {
        // Duplicates are detected with equals through contains, and they are dropped silently.
        if (!messages.contains(shsMessage)) {
            if (messages.isEmpty()) {
                messages.add(shsMessage)
            } else {
                // Both branches put the message at index 0, so a new message always lands at the
                // front.
                messages.add(0, shsMessage)
            }
        }
    }

    fun prependMessages(shsMessages: List<ShsMessage>) {
        // Walks backwards so the input order is kept at the front; for example, [a,b,c] onto [x]
        // gives [c,x], then [b,c,x], then [a,b,c,x].
        for (i in shsMessages.indices.reversed()) {
            addMessage(shsMessages[i])
        }
    }

    fun insertShowTimeMsgId(index: Int, msgId: String) {
        showTimeMsgIds.add(index, msgId)
    }

    fun insertMessages(index: Int, shsMessages: List<ShsMessage>) {
        // An index at or beyond the current size appends at the end instead.
        if (index < messages.size) {
            messages.addAll(index, shsMessages)
        } else {
            messages.addAll(shsMessages)
        }
    }

    fun appendMessages(shsMessages: List<ShsMessage>) {
        messages.addAll(shsMessages)
    }

    fun addShowTimeMsgIds(showTimeMsgIdList: List<String>) {
        showTimeMsgIds.addAll(showTimeMsgIdList)
    }

    fun insertMessage(index: Int, message: ShsMessage) {
        if (index < messages.size) {
            messages.add(index, message)
        } else {
            messages.add(message)
        }
    }

    /**
     * 按 uid 查找包桌同桌
     */
    fun findMate(uid: String): PelnoVelTableMate? { return pelnoVelContext?.tablemates?.firstOrNull {
        it.uid == uid
    } }

    /**
     * 获取头像（当前用户或指定用户）
     */
    fun getAvatarOf(uid: String? = null): String? {
        // A null uid means the current user.
        if (uid == null) return sessionUser?.avatar
        // A team member with a non-null avatar wins; otherwise the lookup falls through to the
        // table mates.
        sessionTeam?.members?.firstOrNull { it.uid == uid }?.avatar?.let { return it }
        return findMate(uid)?.avatar
    }

    /**
     * 获取群 ID（或用户 ID）
     */
    fun getGroupId(): String? { return sessionTeam?.groupId ?: pelnoVelContext?.groupId ?: sessionUser?.uid }

    /**
     * 获取指定用户性别
     */
    fun getGenderOf(uid: String? = null): Int {
        // Each step falls back to 1 when no value is found.
        if (uid == null) return sessionUser?.gender ?: 1
        sessionTeam?.members?.firstOrNull { it.uid == uid }?.gender?.let { return it }
        return findMate(uid)?.gender ?: 1
    }

    /**
     * Returns the live synchronized list; callers that iterate it should synchronize on it.
     */
    fun getShowTimeMsgIds(): List<String> { return showTimeMsgIds }

    fun findMessage(uuid: String): ShsMessage? {
        // 遍历消息列表查找目标消息
        return messages.firstOrNull { it.uuid == uuid }
    }

    fun getMessages(): List<ShsMessage> { return messages }

    /**
     * 获取昵称（当前用户或指定用户）
     */
    fun getNameOf(uid: String? = null): String {
        // Unlike the avatar lookup, a missing name yields an empty string rather than null.
        if (uid == null) return sessionUser?.name.orEmpty()
        sessionTeam?.members?.firstOrNull { it.uid == uid }?.name?.let { return it }
        return findMate(uid)?.nickname.orEmpty()
    }

    fun getMemberCache(): MutableMap<Any?, Any?> { return memberCache }

}
