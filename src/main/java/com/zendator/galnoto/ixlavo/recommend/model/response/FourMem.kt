package com.zendator.galnoto.ixlavo.recommend.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 匹配的4人格式
 */
data class FourMem(
    val uid: String = "",

    val name: String = "",

    val avatar: String = "",

    val gender: Int = 0,

    val judge: Int = 0,
) : NotProguard
