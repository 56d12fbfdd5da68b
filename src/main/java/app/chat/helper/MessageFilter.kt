package app.chat.helper

import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * 消息过滤工具类
 *
 * 集中管理基于状态、类型和数量的显示判断条件。
 *
 * 核心功能：
 * - 根据状态判断是否显示
 * - 根据消息数量和类型判断是否显示
 * - 判断消息类型是否为邀请类型（Invite）
 * - 判断 QA Answer 消息是否来自用户且包含有效文本
 * - 判断消息列表是否包含 contentType 为 119 的消息和 QA Answer
 */
private typealias Status = Boolean

/**
 * Status is a private alias of Boolean, so every function returning Status returns a plain
 * Boolean.
 */
object MessageFilter {

    // region === 公开API ===

    /**
     * 判断消息是否应该根据状态显示
     *
     * 规则：
     * 1. hasStatus=false - 返回 statusMatched
     * 2. userReviewStatus=3 - 显示
     * 3. isApp=true - 由 userTestStatus 决定，为空时返回 statusMatched
     * 4. 其他情况 - 不显示
     */
    fun shouldShowByStatus(
        hasStatus: Boolean,
        userReviewStatus: Int?,
        userTestStatus: Boolean?,
        isApp: Boolean,
        statusMatched: Boolean,
    ): Boolean {
        if (!hasStatus) {
            return statusMatched
        }

        val reviewStatus = userReviewStatus

        // A null review status never equals 3. Review status 3 is decided before isApp is looked
        // at.
        if (reviewStatus == 3) {
            return true
        }
        if (isApp) {
            // A null userTestStatus falls back to statusMatched.
            return userTestStatus ?: statusMatched
        }


        return false
    }

    /**
     * 判断是否应该显示消息（委托给 [shouldShowByType]）
     *
     * 优先使用 inviteMessageFrom，为空时使用 defaultCount；textMessageCount 为空时按 0 处理。
     */
    fun shouldShowByCount(
        isSpeaking: Boolean,
        defaultCount: Int?,
        inviteMessageFrom: Int?,
        textMessageCount: Int?,
        hasQaAnswerFromUser: Boolean,
    ): Status {
        // inviteMessageFrom wins whenever it is non-null, even if defaultCount is also set.
        val actualCount = inviteMessageFrom ?: defaultCount
        // A null count becomes 0, which isStatusVisible never accepts, so only the QA answer flag
        // can make it visible.
        val responseTime = textMessageCount ?: 0

        // responseTime is passed by position and lands in textMessageCount.
        return shouldShowByType(
            isSpeaking = isSpeaking,
            messageCount = actualCount,
            responseTime,
            hasQaAnswerFromUser = hasQaAnswerFromUser,
        )
    }

    /**
     * 判断是否应该显示消息
     *
     * 规则：
     * 1. isSpeaking=false、messageCount 为空或等于 2 时显示
     * 2. 其他情况由 [isStatusVisible] 决定
     */
    fun shouldShowByType(
        isSpeaking: Boolean,
        messageCount: Int?,
        textMessageCount: Int,
        hasQaAnswerFromUser: Boolean,
    ): Status {
        if (!isSpeaking) {
            return true
        }
        if (messageCount == null) {
            return true
        }
        if (messageCount == 2) {
            return true
        }
        return isStatusVisible(textMessageCount, hasQaAnswerFromUser)
    }

    /**
     * 判断状态是否可见
     */
    fun isStatusVisible(statusNum: Int, isRequirementSatisfied: Boolean): Status {
        return isRequirementSatisfied || statusNum == 2 || statusNum == 3
    }

    /**
     * 判断消息类型是否为邀请会话
     *
     * statusNum 为 4、7、8，或为 11 且 groupType 为 "invite"
     */
    fun isInviteType(statusNum: Int, groupType: String?): Status {
        // groupType must equal "invite" exactly. A null value or different case does not match.
        return statusNum == 4 || statusNum == 7 || statusNum == 8 || (statusNum == 11 && groupType == "invite")
    }

    /**
     * 判断消息列表是否包含 QA Answer 消息（来自用户且有效）
     *
     * @param messages ShsSlimMessage 列表
     * @return 如果包含来自用户的有效 QA Answer 返回 true，否则 false
     */
    fun hasQaAnswer(messages: List<ShsSlimMessage>?): Status {
        return messages?.any { isQaAnswerFromUser(it) } ?: false
    }

    /**
     * 判断消息列表是否包含 contentType 为 119 且内容非空的消息
     *
     * @param messages ShsMessage 列表
     * @return 如果包含此类消息返回 true，否则 false
     */
    fun hasTextMessage(messages: List<ShsMessage>?): Status {
        // A null or empty list gives false, and blank content does not count.
        return messages?.any {
            val messageText = it.content
            it.contentType == 119 && !messageText.isNullOrBlank()
        } ?: false
    }

    // endregion

    // region === 内部辅助方法 ===

    /**
     * 判断消息是否为来自用户的 QA Answer
     *
     * 规则：
     * 1. type == "qaAnswer"
     * 2. from == 1
     * 3. text 不为空（有效回复）
     */
    private fun isQaAnswerFromUser(message: ShsSlimMessage): Status {
        return message.type == "qaAnswer" && message.from == 1 && !message.text.isNullOrBlank()
    }

    // endregion
}
