package com.zendator.galnoto.zalnoren.share.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 分享目标用户.
 */
data class ZalnoRenTarget(
    val uid: String,
    val name: String,
    val avatar: String,
    val gender: Int,
) : NotProguard
