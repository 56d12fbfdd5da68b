package com.zendator.galnoto.lorroro.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 活动评价提交请求
 * 综合评分 + 5维评分 + NPS + 喜欢的用户 + 评语
 */
data class PelnoVelReviewRequest(
    val pelnoVelId: String,
    val overall: Int,
    val scores: PelnoVelReviewScores,
    val nps: Int,
    val likedUids: List<String>,
    val comment: String,
) : NotProguard
