/*
 * Defines the base chat message, with the identity, parties, session, content, timing and status
 * fields that every subclass inherits. Equality and hashing use only uuid, while sorting puts the
 * newest createTime first. applySessionScope sets bizScopeType to 1 for a team or 2 for a blind
 * box. matchesScope, routingKey and isPelnoVelScope all branch on that value, so the scope has to
 * be applied before a scoped message is matched or routed.
 */
package com.zendator.galnoto.im.beans.message

import app.log.AppLog
import com.zendator.shared.data.proguard.NotProguard
import java.util.Objects

/**
 * 自定义消息类
 *
 * @param serverSid 最外围会话Id 私聊是会话对方Id 单聊和群聊(2,3)时，需要和字段sessionId匹配
 * @param sessionId 会话Id（与会话类型有关，单聊是与私聊对象的id, 群聊（群团/盲盒）时是会话id）
 * @param fromId 发送方
 * @param toId 接收方
 */
open class ShsMessage(
    /**
     * 消息uuid
     */
    var uuid: String,
    /**
     * 消息会话Id
     */
    val serverSid: String,

    /**
     * 会话id
     */
    val sessionId: String,

    /**
     * 会话类型
     */
    val sessionType: Int,
    /**
     * 发送方
     */
    val fromId: String,

    /**
     * 接收方
     */
    val toId: String,


    /**
     * 消息方向
     */

    val direct: Int,
    /**
     * 消息内容类型
     */
    var contentType: Int,

    var scene: Int

) : Comparable<ShsMessage>, NotProguard {
    var id: String? = null

    /**
     * Defaults to the wall-clock time in epoch milliseconds at the moment the object is built, and
     * compareTo sorts on this value.
     */
    var createTime: Long = System.currentTimeMillis()

    var inTime: Long = 0

    var outTime: Long = 0


    var content: String? = null //消息内容
    var useSpamContent: String? = null //spamChecker文本过审后的消息内容
    var remoteExtension: MutableMap<String, Any?> = mutableMapOf()//消息公共扩展
    var localExtension: MutableMap<String, Any?> = mutableMapOf()//消息本地扩展

    var status = 0 // 消息发送状态
    var isRead = false // 是否已读

    var teamId: String? = null // 群团
    var pelnoVelId: String? = null // 盲盒

    var isEnableNotification: Boolean = true // 关闭通知消息
    var isEnablePush: Boolean = true // 关闭设备通知,不会推送到手机状态显示

    /**
     * 0 means no scope, 1 means team and 2 means blind box; only applySessionScope changes it in
     * this class.
     */
    var bizScopeType: Int = 0


    var pushTitle: String? = null
    var pushContent: String? = null
    var isCarefulRead: Boolean = false  // 看后即焚


    /**
     * The comparison is reversed, so a message with createTime 200 sorts before one with
     * createTime 100 and sorted lists run newest first.
     */
    override fun compareTo(other: ShsMessage) =
        other.createTime.compareTo(createTime)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a plain ShsMessage, even
        // when both have the same uuid.
        if (other == null || javaClass != other.javaClass) return false
        val message = other as ShsMessage
        return uuid == message.uuid
    }

    override fun hashCode() = Objects.hash(uuid)

    /**
     * Blank ids count as absent, and when both ids are given the blind box wins. For example,
     * ("t1", " ") gives bizScopeType 1 with teamId "t1". With neither id, bizScopeType and the
     * stored ids stay as they were. Returns this so calls can be chained.
     */
    fun applySessionScope(teamId: String? = null, pelnoVelId: String? = null): ShsMessage {
        val normalizedTeamId = teamId?.takeIf { it.isNotBlank() }
        val normalizedPelnoVelId = pelnoVelId?.takeIf { it.isNotBlank() }
        if (normalizedTeamId != null && normalizedPelnoVelId != null) {
            AppLog.errorFormat("sim_send", "applySessionScope teamId and pelnoVelId coexist, pelnoVelId wins. uuid:%s", uuid)
        }
        when {
            normalizedPelnoVelId != null -> {
                this.bizScopeType = 2 // blind box scope
                this.pelnoVelId = normalizedPelnoVelId
            }

            normalizedTeamId != null -> {
                this.bizScopeType = 1 // team scope
                this.teamId = normalizedTeamId
            }
        }
        return this
    }


    val isPelnoVelScope: Boolean
        get() = bizScopeType == 2


    // group session types
    val isGroup: Boolean
        get() = this.sessionType == 2 || sessionType == 3


    fun matchesScope(
        sid: String, teamId: String?, pelnoVelId: String?
    ): Boolean {
        // Unscoped messages match only when the caller passes no team id and no blind box id, and
        // the sid equals serverSid.
        return when (bizScopeType) {

            // The sid argument is ignored here; only a non-empty, equal pelnoVelId matches.
            2 -> { // blind box scope
                pelnoVelId?.isNotEmpty() == true && this.pelnoVelId == pelnoVelId
            }

            // Team messages must match both the teamId and the serverSid.
            1 -> { // team scope
                teamId?.isNotEmpty() == true && this.teamId == teamId && this.serverSid == sid
            }

            else -> {
                (teamId.orEmpty().isEmpty()) && (pelnoVelId.orEmpty().isEmpty()) && serverSid == sid
            }
        }
    }


    /**
     * Blind box messages route by pelnoVelId, empty if null; all others route by serverSid.
     */
    fun routingKey(): String {
        return if (bizScopeType == 2) {
            pelnoVelId.orEmpty()
        } else {
            serverSid
        }
    }
}
