/*
 * Holds one named quality count and its words for the weekly like report.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class LikeWeekReportQualityBean(
    val name: String = "",
    val num: Int = 0,
    val words: String = ""
) : NotProguard
