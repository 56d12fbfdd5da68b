package com.zendator.galnoto.expose

import androidx.annotation.Keep
import com.zendator.library.Utils.proguard.NotProguard

/**
 * 曝光信息
 */
@Keep
data class ExposeBean(
    val expose: Int,
    val exposeNum: Int,
    val likeNum: Int? = null,
) : NotProguard
