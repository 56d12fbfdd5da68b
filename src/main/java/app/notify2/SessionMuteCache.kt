/*
 * Decides whether a message's session may show a system notification and keeps each answer per
 * sessionId in a process-wide concurrent map. shouldNotify reads the map first and asks NIM only
 * on a miss. Team sessions are judged by their notify type, and other sessions by the friend
 * service's per-account flag. Entries change only through setMuted or clearCache, so a later
 * change reported by NIM is not seen while an entry exists.
 */
package app.notify2

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import java.util.concurrent.ConcurrentHashMap

/**
 * 会话通知开关的进程级缓存，按 sessionId 缓存；未命中时向 NIM 服务查询。
 */
object SessionMuteCache {
    @JvmStatic
    fun getInstance(): SessionMuteCache = this


    /**
     * Maps sessionId to notify-enabled, so true means notify and false means muted.
     */
    private val muteCache = ConcurrentHashMap<String, Boolean>()

    /**
     * 查询当前消息所属会话是否允许系统通知。
     *
     * 单聊：
     * - `direct == 1` 且 `fromId` 非空时，用 `fromId` 查询；
     * - 其他情况回落为 `sessionId`。
     *
     * 服务不可用时默认允许通知，且不写入缓存。
     */
    fun shouldNotify(message: ShsMessage): Boolean {
        val sessionId = message.sessionId
        if (sessionId.isEmpty()) {
            return true
        }

        muteCache[sessionId]?.let { return it }

        val result = queryNotifyEnabled(message)
        if (result != null) {
            muteCache[sessionId] = result
            return result
        }
        return true
    }

    fun setMuted(sessionId: String, muted: Boolean) {
        if (sessionId.isEmpty()) {
            return
        }
        // The stored value is inverted, so setMuted(id, true) makes shouldNotify return false for
        // id without asking NIM.
        muteCache[sessionId] = !muted
    }

    fun clearCache() {
        muteCache.clear()
    }

    private fun queryNotifyEnabled(message: ShsMessage): Boolean? {
        return if (message.isGroup) {
            val teamService = NIMClient.getService(TeamService::class.java) ?: return null
            val team = teamService.queryTeamBlock(message.sessionId)
            // A missing team or an unset notify type counts as All. Any other type mutes the
            // session.
            val messageNotifyType = team?.messageNotifyType ?: TeamMessageNotifyTypeEnum.All
            messageNotifyType == TeamMessageNotifyTypeEnum.All
        } else {
            val friendService = NIMClient.getService(FriendService::class.java) ?: return null
            // The queried account can differ from the cache key. With direct 1, fromId "a" and
            // sessionId "b", "a" is queried but the result is stored under "b".
            val filterAccount = resolveSenderId(message)
            friendService.isNeedMessageNotify(filterAccount)
        }
    }

    private fun resolveSenderId(message: ShsMessage): String {
        if (message.direct == 1 && message.fromId.isNotEmpty()) {
            return message.fromId
        }
        return message.sessionId
    }
}
