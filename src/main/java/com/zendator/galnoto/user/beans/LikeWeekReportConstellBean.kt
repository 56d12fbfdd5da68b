package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 *故事星座
 *
 * @param name 故事星座名称
 * @param percentage 故事星座百分比
 * @param words 故事星座评语
 */
data class LikeWeekReportConstellBean(
    val name: String = "",
    val percentage: Int = 100,
    val words: String = ""
) : NotProguard
