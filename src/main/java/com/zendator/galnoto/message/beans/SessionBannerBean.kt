package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * 会话页横幅：staySeconds 为停留秒数，stayTime 为由它算出的截止时间（毫秒，0 表示不停留）
 */
class SessionBannerBean(
    var staySeconds: Int = 0,
    var stayTime: Long = 0
) : NotProguard
