package com.zendator.galnoto.message.ai.receive

import com.zendator.framework.data.message.bean.MessageAiContent

/**
 * 一批 AI 匹配消息：消息列表、余额、是否由用户发送、nextId 以及是否为开场白。
 */
data class DraraLixMessageBatch(
    val messages: List<MessageAiContent>,
    val credit: Int?,
    val fromUser: Boolean,
    val nextId: String?,
    val isOpeningGreeting: Boolean = false,
)
