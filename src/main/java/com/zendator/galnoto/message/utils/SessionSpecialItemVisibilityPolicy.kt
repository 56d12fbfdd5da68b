/*
 * Lets the session list insert its two special items only when the order key equals "order_time".
 * Any other key, including an empty one, hides both items.
 */
package com.zendator.galnoto.message.utils

/**
 * 会话列表特殊项的展示策略。
 *
 * 收到的关注和 AI 推荐会话项仅在按时间排序时插入。
 */
object SessionSpecialItemVisibilityPolicy {

    private const val ORDER_BY_TIME = "order_time"

    fun shouldInsertReceivedRegard(sessionsOrder: String): Boolean {
        return sessionsOrder == ORDER_BY_TIME
    }

    fun shouldInsertDraraLixSession(sessionsOrder: String): Boolean {
        return sessionsOrder == ORDER_BY_TIME
    }
}
