package com.zendator.galnoto.userpreviewdetail.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 更多信息项。
 *
 * @param iconRes 前置图标资源，可为 null
 * @param text 文案
 * @param format 视觉样式
 */
data class MoreInfoItem(
    val iconRes: Int?,
    val text: String,
    val format: MoreInfoTextFormat = MoreInfoTextFormat.PLAIN,
) : NotProguard
