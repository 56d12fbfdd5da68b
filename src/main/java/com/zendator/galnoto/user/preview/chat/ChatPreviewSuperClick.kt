package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * Super 类测试样本的点击语义。
 */
data class ChatPreviewSuperClick(
    val actionType: Int = 7,
    val vip: ChatPreviewSuperVip = ChatPreviewSuperVip.None,
    val requireProfileComplete: Boolean = false,
    val attachPid: Boolean = false,
    val fromUsesCache: Boolean = false,
    val existsAsSuccess: Boolean = false,
    val finishIfUnavailable: Boolean = false,
    val unlockWindowOnNoVip: Boolean = false,
) : NotProguard
