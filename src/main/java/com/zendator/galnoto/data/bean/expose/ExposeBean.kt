/*
 * Data holder for exposure counts plus optional like count, rate and position.
 */
package com.zendator.galnoto.data.bean.expose

import com.zendator.shared.data.proguard.NotProguard

/**
 * Only expose and exposeNum are required; the others default to null.
 */
data class ExposeBean(
    val expose: Int,
    val exposeNum: Int,
    val likeNum: Int? = null,
    val rate: Float? = null,
    val position: String? = null
) : NotProguard
