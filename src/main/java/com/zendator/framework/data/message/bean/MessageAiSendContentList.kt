package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * 发送消息体
 */
data class MessageAiSendContentList(
    val credit: Int? = null,
    val msg: String? = null,
    val type: Int? = null,
    val createAt: Long? = null,
    val uid: String? = null,
    val nextId: String? = null,
    val msgs: List<MessageAiSendContent>? = null,
    val recommend: List<MessageAiRecommendContent>? = null,
    val users: List<MessageAiAnalysisUser>? = null,
    val messageId: String? = null,
    val suggestions : List<MessageAiProfileSuggestion>? = null
) : NotProguard
