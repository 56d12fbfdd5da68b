/*
 * Caches, per session id, whether a message's conversation should raise a notification. A cache
 * miss is filled from the NIM team or friend service, and the answer is true whenever none can be
 * had. Callers can overwrite an entry after a mute change, drop a single entry, or clear them all.
 */
package com.zendator.galnoto.im.notification

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import java.util.concurrent.ConcurrentHashMap

/**
 * 会话消息是否需要通知，按会话缓存
 */
object MessageNotifyHelper {

    /**
     * Keyed by session id, where true means notify; ConcurrentHashMap lets concurrent reads and
     * writes go without outside locking.
     */
    private val needNotifyCache = ConcurrentHashMap<String, Boolean>()

    private fun p2pNotifyAccount(message: ShsMessage): String =
        if (message.direct == 1) {
            message.fromId.ifEmpty { message.sessionId }
        } else {
            message.sessionId
        }

    /**
     * Returns null when the needed service is unavailable, so the caller skips caching. A team
     * that the block query cannot find counts as notify-all.
     */
    private fun queryNeedMessageNotifyFromNim(message: ShsMessage): Boolean? {
        return if (message.isGroup) {
            val teamService = NIMClient.getService(TeamService::class.java) ?: return null
            val team = teamService.queryTeamBlock(message.sessionId)
            val notifyType = team?.messageNotifyType ?: TeamMessageNotifyTypeEnum.All
            notifyType == TeamMessageNotifyTypeEnum.All
        } else {
            val friendService = NIMClient.getService(FriendService::class.java) ?: return null
            friendService.isNeedMessageNotify(p2pNotifyAccount(message))
        }
    }

    fun clear() {
        needNotifyCache.clear()
    }

    /**
     * 该消息所在会话是否需要消息通知，查询不到时默认需要
     */
    fun isNeedMessageNotify(message: ShsMessage): Boolean {
        val id = message.sessionId
        if (id.isEmpty()) {
            return true
        }
        needNotifyCache[id]?.let { return it }

        val fromNim = queryNeedMessageNotifyFromNim(message)
        if (fromNim != null) {
            needNotifyCache[id] = fromNim
            return fromNim
        }
        // An empty session id, or a failed lookup, falls back to notifying, and the fallback is
        // never cached.
        return true
    }

    fun updateMuteCache(sessionId: String, muted: Boolean) {
        if (sessionId.isEmpty()) {
            return
        }
        // A muted session is stored as not needing notification, and this replaces any queried
        // value.
        needNotifyCache[sessionId] = !muted
    }

    fun remove(sessionId: String) {
        if (sessionId.isEmpty()) {
            return
        }
        needNotifyCache.remove(sessionId)
    }
}
