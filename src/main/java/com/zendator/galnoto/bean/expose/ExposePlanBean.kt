package com.zendator.galnoto.bean.expose

import com.zendator.shared.data.proguard.NotProguard

/**
 * 曝光方案bean
 */
data class ExposePlanBean(
    /**
     * 是否第一次
     */
    val isNew: Boolean?,
    /**
     * 喜欢表白率
     */
    val likeRate: Float?
) : NotProguard
