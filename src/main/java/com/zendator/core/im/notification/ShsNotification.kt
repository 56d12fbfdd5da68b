/*
 * Mutable record of one IM event, and the type that INotificationHandler's DesignHandler callbacks
 * receive. Its companion lists the action strings that identify each kind of event. Instance
 * fields carry the category, sender and session ids, body, server and client timestamps, and flags
 * for notification-bar alerts and offline push. Every field has a default, so an instance built
 * with no arguments is usable and callers set only what they have.
 */
package com.zendator.core.im.notification

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class ShsNotification {

    /**
     * The values are the strings sent over the wire and often differ from the constant names, for
     * example ACTION_MATCH is "update" and ACTION_OTHER_LOGIN is "pull". Matching must compare
     * against these values, not the names.
     */
    companion object {

        /**
         * 退出程序
         */
        const val ACTION_OTHER_LOGIN = "pull"

        /**
         * 私信
         */
        const val ACTION_MESSAGE = "msg"

        /**
         * 打招呼
         */
        const val ACTION_GREET = "greet"

        /**
         * 匹配成功
         */
        const val ACTION_MATCH = "update"

        /**
         * 问候
         */
        const val ACTION_REGARD = "regard"

        /**
         * 邀约
         */
        const val ACTION_INVITE = "invite"

        /**
         * 正在输入...
         */
        const val ACTION_INPUT = "input"

        /**
         * 撤回。
         */
        const val ACTION_CANCELED_RECOVER = "recover"

        /**
         * 从对方发送的已成功
         */
        const val ACTION_CHECK = "check"

        /**
         * 从对方发送的发送失败
         */
        const val ACTION_DELETE = "delete"

        /**
         * 盲盒（即TA邀请我拍照）
         */
        const val ACTION_BLIND_BOX = "pelnovel"

        /**
         * 延长聊天有效期-双方都没延时 刷新界面显示有效期还剩 1 天，即过期时间变 2 天
         */
        const val ACTION_EXTEND = "extend"

        /**
         * 修改单人还是组队
         */
        const val ACTION_DUO_SQUAD_INVITE = "team"
        /**
         * 修改组队信息（切换双人或者二人变三人）
         */
        const val ACTION_DUO_SQUAD_CHANGE = "changeTeam"
        /**
         *
         * 喜欢个人动态，产生消息
         */
        const val ACTION_LIKED_ME_HIGHLIGHT = "someoneLikeYou"
        /**
         * 邀请入住青睐房间
         */
        const val ACTION_FLASH_NEW_MATCH = "flashMatch"
        /**
         * 青睐房间确认匹配
         */
        const val ACTION_FLASH_NEW_MATCH_ACK = "flashAck"
        /**
         * 青睐房间匹配开始
         */
        const val ACTION_FLASH_MATCH = "flashToActive"
        /**
         * 进入房间喜欢
         */
        const val ACTION_FLASH_TARGET_LIKE = "flashLike"
        /**
         * 退出房间
         */
        const val ACTION_FLASH_TARGET_LEAVE = "flashLeave"
        /**
         * 对方投票到你 产生消息
         */
        const val ACTION_FLASH_GAME = "flashGame"
        /**
         * 群聊房间聊天记录拉取
         */
        const val ACTION_GROUP_MESSAGE = "grouping"
        /**
         * 谁可以偷看群聊
         */
        const val ACTION_GROUP_BEING_LIKED = "groupingLike"
        /**
         * 赠送超级喜欢
         */
        const val ACTION_SUPER = "superPush"
        /**
         * 日常巡检拉你
         */
        const val ACTION_REMIND = "remind"
        /**
         * 聊天记录
         */
        const val ACTION_LOG = "log"
        /**
         * AI 动态
         */
        const val ACTION_STATUS_POST = "statusPost"
        /**
         * 聊天冰点
         */
        const val ACTION_BIND_BOX_ICE_BREAK = "icebreakTopic"

        /**
         * 验证人脸是否可用
         */
        const val ACTION_FACE_DETECT_STATE = "faceState"

        /**
         * 验证人脸是否官方认证
         */
        const val ACTION_FACE_DETECT_INVITE_CERTIFIED = "faceCertified"

        /**
         * 用户被禁言
         */
        const val ACTION_USER_MESSAGE_MUTED = "muted"

        /**
         * 邀请观看曝光倒计时结束
         */
        const val ACTION_EXPOSE_END = "exposeEnd"

        /**
         * 进行聊天秘诀
         */
        const val ACTION_DATE_GUIDE = "dalviVel"

    }

    /**
     * Allows 0 to 5 for lint only; with SOURCE retention nothing checks the value at runtime, so
     * any Int can still be assigned.
     */
    @IntDef(0, 1, 2, 3, 4, 5)
    @Retention(AnnotationRetention.SOURCE)
    annotation class NotificationType

    /**
     * 当前type主要分为以下几类：
     *
     * 0.登录或注册：pull
     *
     * 1.私信聊天的所有消息：msg , delete, recover, invite , regard
     *
     * 2.系统级提醒：greet， update
     *
     * 3.基于聊天的服务：pelnovel， extend，特指extend为立即刷新
     *
     * 4.更多功能 :
     * (1) input:正在输入...
     */
    @NotificationType
    var notificationType = 0

    /**
     * 服务器接受到当前消息时的时间戳。
     */
    var inTime: Long = 0

    /**
     * 消息发送者的用户ID。
     */
    var fromId: String? = null

    /**
     * 消息接收者的用户ID。
     */
    var sessionId: String? = null

    /**
     * 消息的正文。
     */
    var content: String? = null

    /**
     * Defaults to true, so a new instance is marked for online users only until a caller clears
     * it.
     */
    var isSendToOnlineUserOnly: Boolean = true

    /**
     * 客户端拉去消息后的时间戳。
     */
    var outTime: Long = 0
    /**
     * Defaults to 0 like inTime and outTime, so an unset time reads as 0, not null.
     */
    var createTime = 0L
    /**
     * Nullable with no default value, so consumers must handle null.
     */
    var env: String? = null

    /**
     * 通知栏扩展数据
     */
    var payload: Map<String, Any>? = null
    /**
     * 是否执行通知栏提醒
     */
    var isEnableNotification: Boolean = true

    /**
     * Null by default and set separately from content, so a push title exists only if a caller
     * assigns one.
     */
    var pushTitle: String? = null

    /**
     * Like pushTitle, null until a caller sets it, and independent of content.
     */
    var pushContent: String? = null

    /**
     * 是否支持离线推送
     */
    var isEnablePush: Boolean = true
}
