package com.zendator.galnoto.lorroro.model.request

import com.zendator.shared.data.proguard.NotProguard

/** 五维评分 */
data class PelnoVelReviewScores(
    val flow: Int,
    val venue: Int,
    val tablemates: Int,
    val atmosphere: Int,
    val icebreak: Int,
) : NotProguard
