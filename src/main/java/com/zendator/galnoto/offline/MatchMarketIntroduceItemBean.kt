package com.zendator.galnoto.offline

import com.zendator.shared.data.proguard.NotProguard

/**
 * Match Market 的宣传介绍页面
 */
data class MatchMarketIntroduceItemBean(
    /** 展示媒体的源：资源id */
    val src: List<Int>,
    /** 展示媒体的 宽 */
    val width: Int,
    /** 展示媒体的 高 */
    val height: Int,
) : NotProguard
