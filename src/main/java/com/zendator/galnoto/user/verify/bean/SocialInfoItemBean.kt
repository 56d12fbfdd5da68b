package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * 社交平台
 */
data class SocialInfoItemBean(
    val fans: String,
    val nickname: String,
    val platform: String,
    var status: Int
) : NotProguard
