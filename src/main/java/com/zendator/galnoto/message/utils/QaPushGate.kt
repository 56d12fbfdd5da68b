package com.zendator.galnoto.message.utils

import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * 问答简化首条推送交互链路的纯规则工具
 */
object QaPushGate {

    /**
     * 启动场景里的问答简化分支：
     * - 1: preset 分支
     * - 2: 同性分支
     */
    const val QA_BRANCH_PRESET = 1
    const val QA_BRANCH_SAME_GENDER = 2

    /**
     * 判断当前消息是否允许进入“首条推送打招呼弹窗”链路
     *
     * 问答简化男槽规则：
     * 1. 优先使用缓存的 qaBranch，缺失时使用 launchQaBranch：
     *    - qaBranch == 2：同性分支，不等待男槽问答答案
     *    - 其他值：等待男槽进入聊天阶段后再放行
     * 2. 两侧都缺失时放行
     *
     * @param isQaSimplificationFemale 当前路由是否为问答简化女槽
     * @param launchQaBranch 启动时判定出来的 qaBranch
     * @param cachedQaBranch 当前 matchId 下已缓存的 qaBranch
     * @param cachedProgress 当前 matchId 下已缓存的 progress
     * @param hasMaleQaAnswer 当前 matchId 下是否已确认男槽问答答案
     * @return 是否允许继续触发首条推送
     */
    fun enableMatchSuccessHelloPush(
        isQaSimplificationFemale: Boolean,
        launchQaBranch: Int?,
        cachedQaBranch: Int?,
        cachedProgress: Int?,
        hasMaleQaAnswer: Boolean
    ): Boolean {
        // The cached branch wins over the launch branch. Missing progress becomes 0, which alone
        // does not count as the chat stage.
        return enableMessagePush(
            isQaSimplificationFemale = isQaSimplificationFemale,
            qaBranch = cachedQaBranch ?: launchQaBranch,
            progress = cachedProgress ?: 0,
            hasMaleQaAnswer = hasMaleQaAnswer,
        )
    }

    /**
     * 判断当前会话消息是否允许进入问答简化首条推送消息门控
     */
    fun enableMessagePush(
        isQaSimplificationFemale: Boolean,
        qaBranch: Int?,
        progress: Int,
        hasMaleQaAnswer: Boolean,
    ): Boolean {
        // Routes that are not female QA simplification are never held back.
        if (!isQaSimplificationFemale) return true
        // An unknown branch passes rather than waiting indefinitely.
        if (qaBranch == null) return true
        if (qaBranch == QA_BRANCH_SAME_GENDER) return true
        // Here preset and any other branch wait for the male chat stage.
        return hasMaleEnteredChatStage(progress = progress, hasMaleQaAnswer = hasMaleQaAnswer)
    }

    /**
     * 男槽已有问答答案，或 progress 为 2/3 时，视为男槽已进入聊天阶段。
     */
    fun hasMaleEnteredChatStage(progress: Int, hasMaleQaAnswer: Boolean): Boolean {
        // Progress 2 or 3 passes without an answer; 0 and 1 need hasMaleQaAnswer.
        return hasMaleQaAnswer || progress == 2 || progress == 3
    }

    /**
     * 是否需要把 preset 文本/图片推送放进问答简化首条推送门控队列。
     *
     * 这里传入的是已经解析好的 ShsMessage.contentType。
     * type=4/7/8 以及 action 为 invite 的 type=11 需要进入门控。
     */
    fun requiresTelriDexPushGate(
        contentType: Int,
        action: String? = null
    ): Boolean {
        // && binds tighter than ||, so the action check applies only to type 11; types 4, 7 and 8
        // are gated whatever the action.
        return contentType == 4 ||
            contentType == 7 ||
            contentType == 8 ||
            contentType == 11 && action == "invite"
    }

    fun hasMaleQaAnswerInLocal(messages: List<ShsMessage>?): Boolean {
        if (messages == null) return false
        // Type 119 counts only with non-blank content.
        return messages.any { it.contentType == 119 && !it.content.isNullOrBlank() }
    }

    fun hasMaleQaAnswerInHistory(messages: List<ShsSlimMessage>?): Boolean {
        if (messages == null) return false
        return messages.any { it.isAnsweredQaSnapshot() }
    }

    /**
     * All three must hold; a blank answer, or one with from other than 1, is ignored.
     */
    private fun ShsSlimMessage.isAnsweredQaSnapshot(): Boolean {
        return type == "qaAnswer"
            && from == 1
            && !text.isNullOrBlank()
    }
}
