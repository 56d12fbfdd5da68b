package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * ai聊天消息体
 */
data class MessageAiSseContent(
    val delta: String? = null,
    val type: Int? = null,
    val aiHelperNumber: Int? = null,
    val freeCnt: Int? = null,
    val refreshAt: Long? = null,
    val credit:Int? = null
) : NotProguard
