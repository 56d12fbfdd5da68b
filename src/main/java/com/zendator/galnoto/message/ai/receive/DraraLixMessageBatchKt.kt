/*
 * Converts an AI send payload into MessageAiContent items and picks its credit value. A non-empty
 * msgs list gives one message per entry. Otherwise the payload's own top-level fields form a
 * single message. Both paths set localType to null.
 */
@file:JvmName("DraraLixMessageBatchKt")

package com.zendator.galnoto.message.ai.receive

import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiSendContentList

/** 将 AI 发送内容解析为消息列表：有 msgs 时逆序逐条转换，否则由 data 本身生成一条。 */
internal fun mapAiSendContentList(data: MessageAiSendContentList): List<MessageAiContent> {
    val msgs = data.msgs
    return if (!msgs.isNullOrEmpty()) {
        // The order is reversed, so msgs [a, b, c] gives [c, b, a]. A missing createAt falls back
        // to the current time.
        msgs.reversed().map { content ->
            MessageAiContent(
                msg = content.msg.orEmpty(),
                type = content.type,
                createAt = content.createAt ?: System.currentTimeMillis(),
                uid = content.uid,
                recommend = content.recommend,
                localType = null,
                users = content.users,
                messageId = content.messageId,
                suggestions = content.suggestions,
            )
        }
    } else {
        listOf(
            MessageAiContent(
                msg = data.msg.orEmpty(),
                type = data.type,
                createAt = data.createAt ?: System.currentTimeMillis(),
                uid = data.uid,
                recommend = data.recommend,
                localType = null,
                users = data.users,
                messageId = data.messageId,
                suggestions = data.suggestions,
            )
        )
    }
}

/**
 * Credit comes from the last entry of msgs, which is the first message after the reversal above.
 * If msgs is null or empty, or that entry has no credit, the top-level credit is used.
 */
internal fun resolveAiSendCredit(data: MessageAiSendContentList): Int? =
    data.msgs?.lastOrNull()?.credit ?: data.credit
