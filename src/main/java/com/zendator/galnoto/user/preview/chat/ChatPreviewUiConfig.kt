package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 *聊天预览界面配置信息
 */
data class ChatPreviewUiConfig(
    val bottomAction: ChatPreviewBottomAction,
    val moreMenu: ChatPreviewMoreMenu,
    val hideMoreButtonInitially: Boolean,
    val loadReportRecord: Boolean,
    val allowShowMoreButton: Boolean,
    val infoBottomPadding: Boolean,
) : NotProguard
