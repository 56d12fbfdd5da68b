package com.zendator.galnoto.userpreviewdetail.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * UI 层状态：block 列表。
 */
data class UserPreviewDetailUiState(
    val blocks: List<BlockUi>,
) : NotProguard
