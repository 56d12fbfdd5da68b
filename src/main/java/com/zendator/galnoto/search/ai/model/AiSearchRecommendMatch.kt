package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 推荐匹配用户。
 */
data class AiSearchRecommendMatch(
    val sid: String?,
    val match: String?,
    val isSuper: Boolean,
    val number: Int,
    val today: Int,
    val regretHint: Boolean,
    val isFreeOne: Boolean?,
    val qaBranch: Int?,
    val question: String?,
    val allowPush371: Boolean? = null
) : NotProguard
