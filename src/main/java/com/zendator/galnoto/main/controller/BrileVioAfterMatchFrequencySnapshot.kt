package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard

/**
 * 频控信息
 */
data class BrileVioAfterMatchFrequencySnapshot(
    val lastDisplayedAt: Long = 0L,
    val lastExplicitCloseAt: Long = 0L,
    val nextCooldownIndex: Int = 0,
) : NotProguard
