/*
 * Holds one chat session's state: its messages, match time, question and answer arrays and
 * nullable flags, several of them var so they can change after construction.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.shared.data.proguard.NotProguard

/// 聊天会话信息
data class ChatInfoSessionBean(
    val muted: Boolean?,
    val message: List<ShsSlimMessage>,
    val matchAt: Long,
    val questions: Array<String>?,
    val answers: Array<String>?,
    val chatType: Int?,
    val showChatAt: Long?,
    var guide: Int?, // 是否按照指引
    val noExpireAt: Long?,
    val progress: Int? = null,
    val qabranch: Int? =null,
    val allowPush371: Boolean? = null,
    var cancelled: Boolean? = null, // 本次约会是否已经取消了
    var regard: Boolean? = null, // 是否惦记此人
): NotProguard {
    /**
     * Default session with no messages and a matchAt of 86400000 ms (one day) before now; the nine
     * positional arguments leave the last five fields at their null defaults.
     */
    constructor() : this(
        null,
        listOf(),
        System.currentTimeMillis() - 86400000,
        null,
        null,
        null,
        null,
        null,
        null
    )
}
