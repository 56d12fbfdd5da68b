package com.zendator.galnoto.userpreviewdetail.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 卡片 block 的单条 UI 数据。
 */
data class BlockUi(
    val id: BlockId,
    val type: BlockType,
    val visible: Boolean,
    val data: BlockData,
) : NotProguard
