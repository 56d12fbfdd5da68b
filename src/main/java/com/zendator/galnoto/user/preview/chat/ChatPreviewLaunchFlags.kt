package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * 聊天预览页的入口来源标记。
 */
data class ChatPreviewLaunchFlags(
    val isFromFlash: Boolean = false,
    val isFromFlashRecord: Boolean = false,
    val flashRecordType: Int = 0,
    val fromPassToday: Boolean = false,
    val fromLikeToday: Boolean = false,
    val fromLansaZa: Boolean = false,
    val fromPost: Boolean = false,
    val fromIxlaVo: Boolean = false,
    val fromSearchUser: Boolean = false,
    val isFromQuestAnswer: Boolean = false,
    val showMoreButton: Boolean = true,
    val isFace: Boolean = false,
) : NotProguard
