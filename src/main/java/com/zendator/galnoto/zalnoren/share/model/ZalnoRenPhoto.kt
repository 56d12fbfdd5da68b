package com.zendator.galnoto.zalnoren.share.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 发布器里的一张照片。
 *
 * 这里只持有媒体 id 与本地路径。
 */
data class ZalnoRenPhoto(
    val id: Long,
    val path: String
) : NotProguard
