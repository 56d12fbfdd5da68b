package com.zendator.galnoto.message.utils

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.MessageUtils

/**
 * 约会引导弹窗的节流门控工具
 *
 *  - 大按钮弹窗：新消息数量满足以下任一阈值即命中：
 *      1. 12h 内至少 30 条最新消息
 *      2. 7d  内至少 60 条最新消息
 *
 * 仅供 UI 层（Activity）调用，不持有 Android 依赖，便于单测。
 */
object DalviVelGate {

    /** 约会 Tips 触发的 12 小时消息数阈值 */
    private const val RECENT_COUNT_THRESHOLD = 30

    /** 约会 Tips 触发的 12 小时窗口 — 60 * 60 * 1000 * 12 = 12 h */
    private const val RECENT_WINDOW_MILLIS: Long = 43_200_000L

    /** 约会 Tips 触发的 7 天消息数阈值 */
    private const val WEEK_COUNT_THRESHOLD = 60

    /** 约会 Tips 触发的 7 天窗口 — 60 * 60 * 1000 * 24 * 7 = 7 d */
    private const val WEEK_WINDOW_MILLIS: Long = 604_800_000L

    /** 排除 direct == -1 的消息和模拟消息 */
    private fun isUserMessage(message: ShsMessage): Boolean {
        return message.direct != -1 && !MessageUtils.isImitationMsg(message)
    }

    /**
     * 判断一批消息是否触发约会引导弹窗。
     *
     * 过滤规则：
     *  - 排除 `direct == -1` 的消息
     *  - 排除 `isImitationMsg = true` 的模拟消息
     *
     * @param messages 当前展示的消息列表
     * @param now      当前时间（毫秒戳），由调用方传入便于测试
     * @return 任一阈值命中即返回 true
     */
    fun hitThreshold(messages: List<ShsMessage>?, now: Long): Boolean {
        if (messages.isNullOrEmpty()) return false

        var recentCount = 0
        var weekCount = 0

        for (message in messages) {
            if (!isUserMessage(message)) continue

            val diff = now - message.createTime
            // Messages dated after now count toward neither window.
            if (diff < 0) continue
            // Both bounds are inclusive, and the 12 h window lies inside the 7 d one, so a recent
            // message is counted twice.
            if (diff <= WEEK_WINDOW_MILLIS) weekCount++
            if (diff <= RECENT_WINDOW_MILLIS) recentCount++
        }

        // Either threshold suffices: 20 messages in 12 h plus 40 older ones within 7 d gives
        // weekCount 60 and returns true.
        return recentCount >= RECENT_COUNT_THRESHOLD || weekCount >= WEEK_COUNT_THRESHOLD
    }
}
