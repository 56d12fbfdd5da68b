/*
 * One entry of ExposeHistoryBean's data list; every field may be null.
 */
package com.zendator.galnoto.bean.expose

import com.zendator.shared.data.proguard.NotProguard

/**
 * Counts here are Long, unlike ExposeBean's Int counts.
 */
data class ExposeHistoryItemBean(
    /**
     * 统计时间
     */
    val createAt: Long?,
    /**
     * 曝光人数
     */
    val exposeNum: Long?,
    /**
     * 喜欢人数
     */
    val likeNum: Long?
) : NotProguard
